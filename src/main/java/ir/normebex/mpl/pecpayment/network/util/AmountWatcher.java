/*
 * Keeps an amount field grouped by thousands: after each edit it strips every comma, regroups the
 * digits in threes from the right, and writes the text back only when it differs from what the
 * field already shows. Writing only on a difference stops the field from looping on its own
 * change.
 */
package ir.normebex.mpl.pecpayment.network.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Groups the digits of an amount field by thousands with commas, e.g. "1250000" to "1,250,000". */
public final class AmountWatcher implements TextWatcher {

    private final EditText amountInput;

    public AmountWatcher(EditText amountInput) {
        this.amountInput = amountInput;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String digits = s.toString().replace(",", "");
        StringBuilder grouped = new StringBuilder(digits);
        // "1250000" has length 7, so commas go in at index 4 and then 1, giving "1,250,000";
        // "1000" gets one at index 1, and three digits or fewer stay as they are.
        for (int i = digits.length() - 3; i > 0; i -= 3) {
            grouped.insert(i, ',');
        }
        if (!grouped.toString().equals(s.toString())) {
            // The watcher is detached while it rewrites the field, else setText would call
            // afterTextChanged again; the cursor is then put at the end.
            amountInput.removeTextChangedListener(this);
            amountInput.setText(grouped);
            amountInput.setSelection(grouped.length());
            amountInput.addTextChangedListener(this);
        }
    }
}
