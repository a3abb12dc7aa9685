/*
 * Wraps an auto-complete text box in a vertical column, with a hidden error line, a hidden info
 * line and a hidden contacts action below it. Events from the box flow outward. Each text change
 * goes first to a PhonePickListener's onPhoneChanged and then to the TextChangeListener. Focus
 * changes and clicks report this wrapper rather than the inner box. Picking a suggestion row
 * either stores that number or asks AddNumberListener for a new one. selectedPhone ties a picked
 * number to the text: getSelectedUserPhoneNumber returns it only while the text still equals it.
 */
package ir.mimelin.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.mimelin.android.R;
import ir.mimelin.android.data.remote.model.UserPhoneNumber;
import ir.mimelin.android.helper.Operator;
import ir.mimelin.android.helper.PhoneNumberAdapter;

import java.util.ArrayList;

/**
 * A text field with an error line under it. Its text is read and written as a String; the
 * listeners hear text changes and focus changes. As a phone field it suggests the saved and recent
 * numbers (PhoneNumberAdapter) and keeps the number picked from them; its listener hears each
 * change of the number and, when it picks contacts, the field offers that action.
 */
public class CustomEditText extends LinearLayout {

    /** Hears focus changes of the field. */
    public interface InputListener {
        /**
         * Of these, this class calls just the two focus methods, always passing this wrapper.
         */
        default void onPhoneNumberEntered(UserPhoneNumber phoneNumber) {}
        default void onFocusGained(View view) {}
        default void onFocusLost(View view) {}
    }

    /** The listener of a phone field; the phone screens implement the calls they need. */
    public interface PhonePickListener extends InputListener {
        /**
         * This class calls onContactPickClick, onPhoneChanged, onPhoneFieldClick and
         * onPhoneSelected. Every method has an empty default, so a screen overrides only the ones
         * it needs.
         */
        default void onPhoneClicked(View view) {}
        default void onPhoneSelected(UserPhoneNumber phone) {}
        default void onPhoneLongClicked(View view) {}
        default void onActionClick(View view) {}
        default void onContactPickClick(View view) {}
        default void onPickCancelled(View clickedView) {}
        default void onPhoneChanged(UserPhoneNumber phoneNumber) {}
        default void onPhoneFieldClick(View view) {}
        default void onPhoneNumberSelected(UserPhoneNumber phoneNumber) {}
    }

    public interface TextChangeListener {
        /**
         * afterTextChanged calls onTextCleared (only when the text becomes empty), then
         * onTextChanged, then onPhoneTextChanged.
         */
        default void onTextChanged(String text) {}
        default void onTextCleared() {}
        default void onRemovePhoneNumber() {}
        default void onPhoneTextChanged() {}
    }

    public interface AddNumberListener {
        /**
         * Called when the "add new number" suggestion row is picked, after the field has been
         * emptied.
         */
        void onAddNumberClick();
    }

    private final AppCompatAutoCompleteTextView editText;
    private final TextView errorView;
    private final TextView infoView;
    /** The contacts action, shown when the listener picks a contact for the field. */
    private final TextView contactView;
    /**
     * Null until setSuggestionListPhone runs; showSuggestions does nothing before then.
     */
    private PhoneNumberAdapter suggestions;
    /**
     * The last number taken from a suggestion or from setPhoneText. It stays set after the text
     * changes; getSelectedUserPhoneNumber compares the text against it.
     */
    private UserPhoneNumber selectedPhone;
    /**
     * Only stored and returned; getOperator works from the text instead.
     */
    private Operator customOperator;
    private InputListener mListener;
    private TextChangeListener mTextChangeListener;
    private AddNumberListener mAddNumberListener;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new AppCompatAutoCompleteTextView(context);
        errorView = new TextView(context);
        infoView = new TextView(context);
        infoView.setVisibility(GONE);
        contactView = new TextView(context);
        contactView.setText(R.string.pick_from_contacts);
        contactView.setVisibility(GONE);
        // The cast holds because setMListener shows this action only for a PhonePickListener that
        // overrides onContactPickClick, and hides it for any other listener, null included.
        contactView.setOnClickListener(v -> ((PhonePickListener) mListener).onContactPickClick(this));
        errorView.setTextColor(ContextCompat.getColor(context, R.color.colorHotPink));
        errorView.setVisibility(GONE);
        // Indices 0 and 1 follow this array's order: hint, then inputType. Without an inputType in
        // XML, the field is plain text.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText.setInputType(a.getInt(1, android.text.InputType.TYPE_CLASS_TEXT));
        editText.setHint(a.getString(0));
        a.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contactView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs before the TextChangeListener check, so a phone listener hears every change
                // even when no TextChangeListener is set. An emptied field reports null.
                if (mListener instanceof PhonePickListener) ((PhonePickListener) mListener).onPhoneChanged(getSelectedUserPhoneNumber());
                if (mTextChangeListener == null) return;
                if (s.length() == 0) mTextChangeListener.onTextCleared();
                mTextChangeListener.onTextChanged(s.toString());
                mTextChangeListener.onPhoneTextChanged();
            }
        });
        // Passes this wrapper, not the inner text box, as the clicked view.
        editText.setOnClickListener(v -> {
            if (mListener instanceof PhonePickListener) ((PhonePickListener) mListener).onPhoneFieldClick(this);
        });
        editText.setOnItemClickListener((parent, view, position, id) -> onSuggestionClick(position));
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

    /** Shows a number picked from a list and keeps it as the selected one. */
    public void setPhoneText(UserPhoneNumber phone) {
        // Stored before setText because the text watcher runs inside setText. The watcher then
        // already finds the picked number and passes it, rather than a typed one, to
        // onPhoneChanged.
        selectedPhone = phone;
        setText(phone.getPhoneNumber());
    }

    public boolean isEmpty() {
        return getText().trim().isEmpty();
    }

    public void setError(int messageRes) {
        errorView.setText(messageRes);
        errorView.setVisibility(VISIBLE);
    }

    public CharSequence getError() {
        // Null while the line is hidden. clearError only hides the line, so its old text stays in
        // the view but is not returned.
        return errorView.getVisibility() == VISIBLE ? errorView.getText() : null;
    }

    public void clearError() {
        errorView.setVisibility(GONE);
    }

    /** The operator of the number in the field (Mokhaberat for a landline); null when none matches. */
    public Operator getOperator() {
        return Operator.fromPhoneNumber(getText());
    }

    /** Back to the plain state: no error shown. */
    public void resetState() {
        clearError();
    }

    public void disable() {
        editText.setEnabled(false);
    }

    public void disableInput() {
        // Unlike disable, the box stays enabled; it just cannot take focus or show a cursor.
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
        // Re-evaluated on every set: a listener that doesn't override onContactPickClick, or null,
        // hides the action.
        contactView.setVisibility(picksContacts(listener) ? VISIBLE : GONE);
    }

    /** Whether the listener handles the contacts action itself (the phone screens do, sign-in doesn't). */
    private static boolean picksContacts(InputListener listener) {
        try {
            // getMethod finds the interface's default method when the class doesn't override it.
            // The declaring class therefore differs from PhonePickListener only when the
            // listener's class or one of its superclasses declares its own version.
            return listener instanceof PhonePickListener
                    && listener.getClass().getMethod("onContactPickClick", View.class).getDeclaringClass() != PhonePickListener.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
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

    /** The picked number while the field shows it, else the typed one; null when empty. */
    public UserPhoneNumber getSelectedUserPhoneNumber() {
        // Example: selectedPhone holds 09121234567. The text "09121234567 " trims to that number
        // and returns selectedPhone. The text "0912123456" builds a new entry typed mobile, with
        // empty other fields.
        String text = getText().trim();
        if (text.isEmpty()) return null;
        if (selectedPhone != null && selectedPhone.getPhoneNumber().equals(text)) return selectedPhone;
        return new UserPhoneNumber(text, "mobile", "", "");
    }

    public Operator getCustomOperator() {
        return customOperator;
    }

    public void setCustomOperator(Operator operator) {
        customOperator = operator;
    }

    public void setRightIcon(int iconRes) {
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
    }

    /** A line under the field in the given colour and font; null text hides it. */
    public void setBottomInfo(String text, Integer colorRes, int fontRes) {
        infoView.setText(text);
        infoView.setVisibility(text == null ? GONE : VISIBLE);
        // A null colour keeps the current text colour; the font is set on every call.
        if (colorRes != null) infoView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        infoView.setTypeface(ResourcesCompat.getFont(getContext(), fontRes));
    }

    /** The suggestions: the saved numbers, then the recent ones under their title, then "add new number". */
    public void setSuggestionListPhone(ArrayList<UserPhoneNumber> saved, ArrayList<UserPhoneNumber> recent) {
        ArrayList<UserPhoneNumber> items = new ArrayList<>(saved);
        if (!recent.isEmpty()) {
            UserPhoneNumber title = new UserPhoneNumber("", "mobile", "", "");
            // Priority 15 marks this empty entry as the recent-numbers title row;
            // onSuggestionClick ignores a pick of it.
            title.setPriority(15);
            items.add(title);
            items.addAll(recent);
        }
        UserPhoneNumber addNew = new UserPhoneNumber("", "mobile", "", "");
        // Priority 12 marks the "add new number" row, which onSuggestionClick treats as an action.
        // Example: two saved numbers and one recent give five rows: saved, saved, title, recent,
        // add.
        addNew.setPriority(12);
        items.add(addNew);
        suggestions = new PhoneNumberAdapter(getContext(), 0, items);
        editText.setAdapter(suggestions);
    }

    public void showSuggestions() {
        if (suggestions != null) editText.showDropDown();
    }

    public void hideSuggestions() {
        editText.dismissDropDown();
    }

    private void onSuggestionClick(int position) {
        UserPhoneNumber item = suggestions.getItemAt(position);
        // Emptying the field runs the text watcher first, so listeners hear the cleared text
        // before onAddNumberClick.
        if (item.getPriority() == 12) {
            setText("");
            if (mAddNumberListener != null) mAddNumberListener.onAddNumberClick();
        } else if (item.getPriority() != 15) {
            // Any other row is a real number: it becomes the selected phone and fills the field
            // before onPhoneSelected is called.
            setPhoneText(item);
            if (mListener instanceof PhonePickListener) ((PhonePickListener) mListener).onPhoneSelected(item);
        }
    }
}
