/*
 * Shows a string with its line breaks removed. When the string is over 70 characters, it is cut to
 * 70 and followed by a clickable "more" label, and clicking switches to the full text followed by
 * "less". updateText rebuilds the spannable from the text, the expanded flag and the styled
 * attributes. It runs at construction, on each setMainText call and on each click of the label.
 */
package ir.mimelin.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import ir.mimelin.android.R;
import ir.mimelin.android.util.FontHelper;

/**
 * Text view that shortens long text and shows a clickable "more"/"less" toggle.
 */

public class MyExpandableTextView extends AppCompatTextView {
    private String text;
    private String separator = null;
    private int linkColor;
    private boolean expanded = false;
    private OnSpanClickListener spanClickListener;
    private int spanStart;
    private String displayText;
    private int spanEnd;
    private int gravity;

    public MyExpandableTextView(Context context) {
        this(context, null);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index: 1 holds the text, 2 the link color (accent by default) and
        // 0 the gravity, where -1 leaves gravity unchanged.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyExpandableTextView, defStyle, 0);

        text = a.getString(1);
        linkColor = a.getColor(2, context.getResources().getColor(R.color.colorAccent));
        gravity = a.getInt(0, -1);

        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(getResources().getColor(R.color.colorAccent));

        // The separator must be loaded before updateText, which searches for it to locate the
        // label.
        separator = getResources().getString(R.string.spannable_separator);

        a.recycle();

        updateText();
    }

    private void updateText() {
        if (text == null)
            return;
        // Line breaks are removed from the stored text itself, so the 70-character limit counts
        // the text without them.
        text = text.replaceAll("\n", "");
        if (text.length() > 70)
            if (expanded)
                displayText = text + String.format("%s%s%s", separator, getResources().getString(R.string.less), separator);
            else
                displayText = text.substring(0, 70) + String.format("%s%s%s", separator, getResources().getString(R.string.more), separator);
        else
            displayText = text;
        // For a 100-character text that is collapsed, displayText is the first 70 characters, a
        // separator, the "more" label and another separator. That gives a spanStart of 70, and
        // spanEnd is the index of the second separator.
        spanStart = displayText.indexOf(separator);
        spanEnd = displayText.lastIndexOf(separator);

        displayText = displayText.replace(separator, " ");

        Spannable spannable = Spannable.Factory.getInstance().newSpannable(displayText);
        // For text of 70 characters or fewer no separator is appended, so indexOf normally gives
        // -1 and no link is added.
        if (spanStart != -1)
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // Each click flips between collapsed and expanded and rebuilds the entire
                    // spannable.
                    expanded = !expanded;
                    updateText();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(linkColor);
                    ds.setTypeface(FontHelper.getBoldTypeface(getContext()));
                }

            }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setTextColor(getResources().getColor(R.color.colorBlack54));

        setText(spannable);

        if (gravity != -1)
            setGravity(gravity);
    }

    public void setOnSpanClickListener(OnSpanClickListener spanClickListener) {
        this.spanClickListener = spanClickListener;
    }

    public interface OnSpanClickListener {
    }

    public void setMainText(String text) {
        this.text = text;
        updateText();
    }
}
