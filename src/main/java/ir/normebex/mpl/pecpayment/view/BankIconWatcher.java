/*
 * Formats a card-number field as four-digit groups joined by dashes, and shows a bank logo and an
 * optional panel chosen by the first six digits. onTextChanged updates the logo and panel from the
 * current length, then records any needed rewrite in one of three pending flags. afterTextChanged
 * carries out that rewrite with setText. Because setText re-enters the watcher, ignoreChange is
 * raised first, so the nested pass only resets the flag and moves the cursor to the end. Once the
 * text reaches 19 characters, focus moves to nextField.
 */
package ir.normebex.mpl.pecpayment.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.normebex.mpl.pecpayment.R;

import java.util.HashMap;

public final class BankIconWatcher implements TextWatcher {

    private AutoCompleteTextView cardInput;
    /**
     * Raised just before each programmatic setText and cleared in the nested afterTextChanged, so
     * a rewrite is never treated as typing.
     */
    private boolean ignoreChange;
    /**
     * Pending rewrites are set in onTextChanged and consumed in afterTextChanged, at most one per
     * pass.
     */
    private boolean pendingDash;
    private boolean pendingRestore;
    private boolean pendingDelete;
    private TextView nextField;
    private String changedText;
    /**
     * Snapshot taken before an edit that starts at index 19 or later, used to undo that edit.
     */
    private String previousText;
    private ImageView bankLogo;
    /**
     * Only whether an entry exists for the six-digit prefix matters here, not its value.
     */
    private HashMap<String, Boolean> bankFlags;
    private LinearLayout panel;

    private HashMap<String, Integer> bankLogos = new HashMap<>();

    public BankIconWatcher(AutoCompleteTextView cardInput, ImageView bankLogo, HashMap<String, Boolean> bankFlags, LinearLayout panel, TextView nextField) {
        this.cardInput = cardInput;
        ignoreChange = false;
        pendingDash = false;
        pendingRestore = false;
        pendingDelete = false;
        this.bankLogo = bankLogo;
        this.bankFlags = bankFlags;
        this.panel = panel;
        this.nextField = nextField;

        // Six-digit prefixes mapped to drawable ids; several prefixes share a drawable, and an
        // unlisted prefix falls back to the default logo.
        bankLogos.put("603799", R.drawable.bank_meli_iran_pec);
        bankLogos.put("589210", R.drawable.bank_sepah_pec);
        bankLogos.put("627648", R.drawable.bank_tosee_saderat_pec);
        bankLogos.put("207177", R.drawable.bank_tosee_saderat_pec);
        bankLogos.put("627961", R.drawable.bank_sanaat_o_maadan_pec);
        bankLogos.put("603770", R.drawable.bank_keshavarzi_pec);
        bankLogos.put("639217", R.drawable.bank_keshavarzi_pec);
        bankLogos.put("628023", R.drawable.bank_maskan_pec);
        bankLogos.put("627760", R.drawable.bank_post_nabk_pec);
        bankLogos.put("502908", R.drawable.bank_toose_taavon_pec);
        bankLogos.put("627412", R.drawable.bank_eghtesad_novin_pec);
        bankLogos.put("622106", R.drawable.bank_parsian_pec);
        bankLogos.put("627884", R.drawable.bank_parsian_pec);
        bankLogos.put("639194", R.drawable.bank_parsian_pec);
        bankLogos.put("639347", R.drawable.bank_pasargad_pec);
        bankLogos.put("502229", R.drawable.bank_pasargad_pec);
        bankLogos.put("627488", R.drawable.bank_karafarin_pec);
        bankLogos.put("502910", R.drawable.bank_karafarin_pec);
        bankLogos.put("621986", R.drawable.bank_saman_pec);
        bankLogos.put("639346", R.drawable.bank_sina_pec);
        bankLogos.put("639607", R.drawable.bank_sarmaye_pec);
        bankLogos.put("636214", R.drawable.bank_ayande_pec);
        bankLogos.put("502806", R.drawable.bank_shahr_pec);
        bankLogos.put("504706", R.drawable.bank_shahr_pec);
        bankLogos.put("502938", R.drawable.bank_dey_pec);
        bankLogos.put("603769", R.drawable.bank_saderat_pec);
        bankLogos.put("610433", R.drawable.bank_mellat_pec);
        bankLogos.put("991975", R.drawable.bank_mellat_pec);
        bankLogos.put("627353", R.drawable.bank_tejarat_pec);
        bankLogos.put("589463", R.drawable.bank_refah_pec);
        bankLogos.put("627381", R.drawable.bank_ansar_pec);
        bankLogos.put("505785", R.drawable.bank_iran_zamin_pec);
        bankLogos.put("585983", R.drawable.bank_tejarat_pec);
        bankLogos.put("636949", R.drawable.bank_hekmat_pec);
        bankLogos.put("505416", R.drawable.bank_gardeshgari_pec);
        bankLogos.put("606373", R.drawable.bank_gh_mehr);
        bankLogos.put("628157", R.drawable.bank_etebarie_tosee_pec);
        bankLogos.put("505801", R.drawable.bank_kosar_pec);
        bankLogos.put("639370", R.drawable.bank_mehr_pec);
        bankLogos.put("639599", R.drawable.bank_ghavamin_pec);
        bankLogos.put("170019", R.drawable.bank_meli_iran_pec);
        bankLogos.put("502937", R.drawable.bank_dey_pec);
        bankLogos.put("504172", R.drawable.bank_resalat_pec);
        bankLogos.put("505809", R.drawable.bank_khavar_pec);
        bankLogos.put("606256", R.drawable.bank_melal_pec);
        bankLogos.put("672041", R.drawable.bank_saman_pec);
    }

    public void beforeTextChanged(CharSequence text, int start, int before, int count) {
        if (start >= 19) {
            previousText = text.toString();
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Seven characters is four digits, a dash and two digits, e.g. "1234-56", which gives the
        // prefix "123456" once the dash is removed.
        if (cardInput.getText().toString().length() == 7) {
            bankLogo.setVisibility(View.VISIBLE);
            if (panel != null) {
                try {
                    // A prefix that does not parse as an int throws here, which leaves the panel
                    // unchanged.
                    Integer.parseInt(cardInput.getText().toString().replace("-", ""));
                    if (bankFlags.get(cardInput.getText().toString().replace("-", "")) == null) {
                        panel.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    // non-numeric prefix: leave the panel as it is
                }
            }
            try {
                // An unknown prefix returns null, and unboxing it to int throws, so the catch
                // shows the default logo instead.
                bankLogo.setImageResource(bankLogos.get(cardInput.getText().toString().replace("-", "")));
            } catch (Exception ex) {
                bankLogo.setImageResource(R.drawable.default_bank_pec);
            }
        } else if (cardInput.getText().toString().length() < 7) {
            // INVISIBLE keeps the logo's space in the layout, while GONE removes the panel from
            // it.
            bankLogo.setVisibility(View.INVISIBLE);
            if (panel != null)
                panel.setVisibility(View.GONE);
        }


        if (before < count && !ignoreChange) {
            // Indexes 3, 8 and 13 hold the last digit of the first three groups; typing the fourth
            // digit after "123" gives start 3, so "1234" is saved and "1234-" is written next.
            if (start == 3 || start == 8 || start == 13) {
                changedText = s.toString();
                pendingDash = true;
            } else if (start >= 19) {
                changedText = s.toString();
                pendingRestore = true;
            }
        } else if (start == 4 || start == 9 || start == 14) {
            changedText = s.toString();
            pendingDelete = true;
        }
    }

    public void afterTextChanged(Editable s) {
        if (pendingDash) {
            ignoreChange = true;
            pendingDash = false;
            // With ignoreChange set, the nested pass starts at index 0, matches no branch and ends
            // in the else below.
            cardInput.setText(changedText + "-");
        } else if (pendingRestore) {
            pendingRestore = false;
            ignoreChange = true;
            cardInput.setText(previousText);
        } else if (pendingDelete) {
            pendingDelete = false;
            ignoreChange = true;
            changedText = changedText.substring(0, changedText.length() - 1);
            cardInput.setText(changedText);
        } else {
            ignoreChange = false;
            cardInput.setSelection(cardInput.getText().length());
        }
        // Also runs after a rewrite, so a number completed by the appended dash or by typing still
        // moves focus.
        if (cardInput.getText().length() == 19) {
            nextField.requestFocus();
        }
    }


}
