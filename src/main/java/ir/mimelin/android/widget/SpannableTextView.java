package ir.mimelin.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import ir.mimelin.android.R;
import ir.mimelin.android.util.FontHelper;

/**
 * A {@code SpannableTextView} is a {@link android.widget.TextView} which text's color and typeface will change
 * if that text is located between two separator,
 * where the separator is available on {@link R.string#spannable_separator}.
 * Click listener also can assign to this modified text using {@link OnSpanClickListener} callback.
 */
public class SpannableTextView extends AppCompatTextView {

    private String spannableSeparator = null;

    private int highlightedTextColor;
    private int spanStart, spanEnd;
    @Nullable
    private OnSpanClickListener spanClickListener;
    @Nullable
    private String mainText;
    private int gravity;

    public SpannableTextView(Context context) {
        this(context, null);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SpannableTextView, defStyleAttr, 0);

        mainText = t.getString(R.styleable.SpannableTextView_android_text);
        highlightedTextColor = t.getColor(R.styleable.SpannableTextView_highlightedTextColor,
                context.getResources().getColor(R.color.colorSecondary));
        // -1 marks an absent gravity attribute, which leaves the inherited gravity untouched.
        gravity = t.getInt(R.styleable.SpannableTextView_android_gravity, -1);
        t.recycle();

        applySpannableText();
    }

    /**
     * Apply style to the specified portion of given text and set that text to this TextView.
     * Note that specified portion of that text corresponds to the divided string by two separator.
     */
    private void applySpannableText() {

        // Null text, as when no android:text is given, leaves the current text unchanged.
        if (mainText == null) {
            return;
        }

        // Without this movement method, the ClickableSpan receives no clicks.
        setMovementMethod(LinkMovementMethod.getInstance()); // Make the TextView span clickable
        setHighlightColor(getResources().getColor(R.color.colorSecondaryDark));

        spannableSeparator = getResources().getString(R.string.spannable_separator);
        spanStart = mainText.indexOf(spannableSeparator);
        // Both indices are taken from the text before the separators are replaced.
        spanEnd = mainText.lastIndexOf(spannableSeparator);
        // Remove separator string from mainText, instead of that put whitespace character
        mainText = mainText.replace(spannableSeparator, " ");

        Spannable spannable = Spannable.Factory.getInstance().newSpannable(mainText);

        // Style the text between the separators only when they were found after the first character
        if (spanStart > 0 && spanEnd > 0) {

            // Both indices are -1 when no separator is found, and a separator at index 0 also
            // skips styling. With a single separator, start equals end and the span is empty.
            // Separators at 5 and 11 style characters 5 to 10, including the space left where the
            // first separator stood.
            spannable.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it can be registered after the text
                    // is set.
                    if (spanClickListener != null)
                       spanClickListener.onSpanClick();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    // The color is read on every draw, so a later setHighlightedTextColor changes
                    // an applied span on its next redraw.
                    ds.setColor(highlightedTextColor);
                    ds.setTypeface(FontHelper.getBoldTypeface(getContext()));
                }
            }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Apply it to the text of this TextView
        setText(spannable);

        if (gravity != -1) {
            setGravity(gravity);
        }
    }

    /**
     * Register a callback to be invoked when the modified portion of this view's text is clicked.
     */
    public void setOnSpanClickListener(OnSpanClickListener onSpanClickListener) {
        spanClickListener = onSpanClickListener;
    }

    /**
     * Set the color for text portion of given text are specified via {@link R.string#spannable_separator}.
     *
     * @param color The color to set
     */
    public void setHighlightedTextColor(@ColorInt int color) {
        // This only stores the color; nothing here triggers a redraw.
        highlightedTextColor = color;
    }

    /**
     * Set the string value of {@link android.widget.TextView} and apply style to that string.
     * @param text The text to set
     */
    public void setMainText(@NonNull String text) {
        // The field is overwritten again with the replaced text, so only the text passed here is
        // scanned for separators.
        mainText = text;
        applySpannableText();
    }

    /**
     * Interface definition for a callback to be invoked when the highlighted span is clicked.
     */
    public interface OnSpanClickListener {

        /**
         * Called when the highlighted span is clicked.
         */
        void onSpanClick();
    }
}
