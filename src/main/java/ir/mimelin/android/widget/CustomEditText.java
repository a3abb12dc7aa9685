package ir.mimelin.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.mimelin.android.R;
import ir.mimelin.android.data.remote.model.UserPhoneNumber;

/**
 * A text field with an error line under it. Its text is read and written as a String; the
 * listeners hear text changes and focus changes.
 */
public class CustomEditText extends LinearLayout {

    /** Hears focus changes of the field. */
    public interface InputListener {
        default void onPhoneNumberEntered(UserPhoneNumber phoneNumber) {}
        default void onFocusGained(View view) {}
        default void onFocusLost(View view) {}
    }

    /** The listener of a phone field; the phone screens implement the calls they need. */
    public interface PhonePickListener extends InputListener {
        default void onPhoneClicked(View view) {}
        default void onPhoneSelected(UserPhoneNumber phone) {}
        default void onPhoneLongClicked(View view) {}
        default void onActionClick(View view) {}
        default void onContactPickClick(View view) {}
        default void onPickCancelled(View clickedView) {}
        default void onPhoneChanged(UserPhoneNumber phoneNumber) {}
        default void onPhoneFieldClick(View view) {}
    }

    public interface TextChangeListener {
        default void onTextChanged(String text) {}
        default void onTextCleared() {}
        default void onRemovePhoneNumber() {}
        default void onPhoneTextChanged() {}
    }

    public interface AddNumberListener {
        void onAddNumberClick();
    }

    private final AppCompatEditText editText;
    private final TextView errorView;
    private InputListener mListener;
    private TextChangeListener mTextChangeListener;
    private AddNumberListener mAddNumberListener;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new AppCompatEditText(context);
        errorView = new TextView(context);
        errorView.setTextColor(ContextCompat.getColor(context, R.color.colorHotPink));
        errorView.setVisibility(GONE);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.inputType, android.R.attr.hint});
        editText.setInputType(a.getInt(0, android.text.InputType.TYPE_CLASS_TEXT));
        editText.setHint(a.getString(1));
        a.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextChangeListener == null) return;
                if (s.length() == 0) mTextChangeListener.onTextCleared();
                mTextChangeListener.onTextChanged(s.toString());
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (mListener == null) return;
            if (hasFocus) mListener.onFocusGained(this);
            else mListener.onFocusLost(this);
        });
    }

    public String getText() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    public boolean isEmpty() {
        return getText().trim().isEmpty();
    }

    public void setError(int messageRes) {
        errorView.setText(messageRes);
        errorView.setVisibility(VISIBLE);
    }

    public CharSequence getError() {
        return errorView.getVisibility() == VISIBLE ? errorView.getText() : null;
    }

    public void clearError() {
        errorView.setVisibility(GONE);
    }

    /** Back to the plain state: no error shown. */
    public void resetState() {
        clearError();
    }

    public void disable() {
        editText.setEnabled(false);
    }

    public void disableInput() {
        editText.setFocusable(false);
        editText.setCursorVisible(false);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    public InputListener getMListener() {
        return mListener;
    }

    public void setMListener(InputListener listener) {
        this.mListener = listener;
    }

    public TextChangeListener getMTextChangeListener() {
        return mTextChangeListener;
    }

    public void setMTextChangeListener(TextChangeListener listener) {
        this.mTextChangeListener = listener;
    }

    public AddNumberListener getMAddNumberListener() {
        return mAddNumberListener;
    }

    public void setMAddNumberListener(AddNumberListener listener) {
        this.mAddNumberListener = listener;
    }
}
