/*
 * Builds a row of four digit fields above rows of keys. Focusing a field makes it current, and
 * each key press appends a digit to current or trims its last one. setKeyboardForCTC must run
 * before any other method, because they all read the fields it creates.
 */
package ir.normebex.mpl.pecpayment.view;

import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The SDK's own keypad for the card's second PIN, CVV2 and expiry: the fields take digits only
 * from its keys, never from the system keyboard.
 */
public class KeyboardView extends LinearLayout implements View.OnClickListener {

    /**
     * Eleven keys laid out three per row: "123", "456" and "789", then backspace and 0 alone on a
     * fourth row.
     */
    private static final String KEYS = "123456789⌫0";

    private EditText pin;
    private EditText cvv2;
    private EditText month;
    private EditText year;
    /**
     * The field the keys write to; it starts as pin and then follows focus.
     */
    private EditText current;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Lays out the card-to-card fields (PIN2, CVV2, month, year) above the keys. */
    public void setKeyboardForCTC() {
        LinearLayout fields = new LinearLayout(getContext());
        addView(fields);
        pin = field(fields, "رمز دوم", 12, true);
        cvv2 = field(fields, "CVV2", 4, true);
        month = field(fields, "ماه", 2, false);
        year = field(fields, "سال", 2, false);
        current = pin;
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length(); i++) {
            // A new row starts at each index divisible by three.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            Button key = new Button(getContext());
            key.setText(String.valueOf(KEYS.charAt(i)));
            key.setOnClickListener(this);
            // Zero width with weight 1 shares each row equally, so each of the last row's two keys
            // is half as wide as the row.
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private EditText field(LinearLayout parent, String hint, int max, boolean secret) {
        final EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER
                | (secret ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
        // The length filter caps every edit, key presses included, so a full field ignores further
        // digits.
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        // setShowSoftInputOnFocus exists only from API 21; on older versions focus may still raise
        // the system keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            field.setShowSoftInputOnFocus(false);
        }
        field.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    current = field;
                }
            }
        });
        parent.addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return field;
    }

    @Override
    public void onClick(View key) {
        String k = ((Button) key).getText().toString();
        CharSequence text = current.getText();
        if (k.equals("⌫")) {
            // Backspace on an empty field leaves it empty.
            current.setText(text.length() > 0 ? text.subSequence(0, text.length() - 1) : "");
        } else {
            current.append(k);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Every child is cast to LinearLayout; the field row and all key rows are, so the fields
        // and the keys are enabled or disabled together.
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout row = (LinearLayout) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                row.getChildAt(j).setEnabled(enabled);
            }
        }
    }

    /** A card of a bank that asks for all four factors: CVV2 and expiry too. */
    public void onKnownCardPrefix() {
        showFourFactors(VISIBLE);
    }

    public void onCardPrefixCleared() {
        showFourFactors(GONE);
    }

    /**
     * Only CVV2 and expiry are toggled; the PIN field stays visible for every card.
     */
    private void showFourFactors(int visibility) {
        cvv2.setVisibility(visibility);
        month.setVisibility(visibility);
        year.setVisibility(visibility);
    }

    /**
     * Fills the month without the keys; the two-digit filter still applies.
     */
    public void setMonthF(String value) {
        month.setText(value);
    }

    public void setYearF(String value) {
        year.setText(value);
    }

    /**
     * The getters return each field's current text, an empty string when nothing was typed.
     */
    public String getPin() {
        return pin.getText().toString();
    }

    public String getCvv2() {
        return cvv2.getText().toString();
    }

    public String getExpMonth() {
        return month.getText().toString();
    }

    public String getExpYear() {
        return year.getText().toString();
    }
}
