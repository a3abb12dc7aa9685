/*
 * Formats a card-number field into dash-separated four-digit groups and shows a bank logo for the
 * first six digits, driving a KeyboardView as the number grows or shrinks. onTextChanged shows the
 * hint layout at the first character. At seven characters it sets the logo and reports a listed
 * prefix to the keyboard, and below seven it hides the logo. It then records a pending rewrite
 * that afterTextChanged applies with setText, with ignoreChange set so the re-entered callbacks
 * skip formatting. At 19 characters the keyboard takes focus.
 */
package ir.normebex.mpl.pecpayment.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.normebex.mpl.pecpayment.R;

import java.util.HashMap;
import java.util.List;

public final class CardInputWatcher implements TextWatcher {

    private AutoCompleteTextView cardInput;
    private boolean ignoreChange;
    private boolean pendingDash;
    private boolean pendingRestore;
    private boolean pendingDelete;
    private String changedText;
    private String previousText;
    private ImageView bankLogo;
    /**
     * When true, shrinking below a full prefix does not call onCardPrefixCleared.
     */
    private boolean keepOpen;
    /**
     * Dash-free six-digit prefixes that trigger onKnownCardPrefix.
     */
    private List<String> knownPrefixes;
    private KeyboardView keyboard;
    /**
     * Shown at the first character; this class never hides it.
     */
    private LinearLayout hintLayout;

    private HashMap<String, Integer> bankLogos = new HashMap<>();

    public CardInputWatcher(AutoCompleteTextView cardInput, ImageView bankLogo, boolean keepOpen, List<String> knownPrefixes, KeyboardView keyboard, LinearLayout layout) {
        this.cardInput = cardInput;
        ignoreChange = false;
        pendingDash = false;
        pendingRestore = false;
        pendingDelete = false;
        this.bankLogo = bankLogo;
        this.keepOpen = keepOpen;
        this.knownPrefixes = knownPrefixes;
        this.keyboard = keyboard;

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

        this.hintLayout = layout;
    }

    /**
     * The text before an edit that starts at index 19 or later is kept so afterTextChanged can put
     * it back.
     */
    public void beforeTextChanged(CharSequence text, int start, int after, int count) {
        if (start >= 19) {
            previousText = text.toString();
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A length of exactly 1 means the first character, whether typed or left after deleting
        // down to one.
        if (cardInput.getText().toString().length() == 1) {
            hintLayout.setVisibility(View.VISIBLE);
        }

        if (cardInput.getText().toString().length() == 7) {
            bankLogo.setVisibility(View.VISIBLE);
            // Matches the dash-free prefix, e.g. "1234-56" gives "123456".
            if (knownPrefixes.contains(cardInput.getText().toString().replace("-", ""))) {
                keyboard.onKnownCardPrefix();
            }
            try {
                // An unlisted prefix yields null, and unboxing it throws, so the catch falls back
                // to the default drawable.
                bankLogo.setImageResource(bankLogos.get(cardInput.getText().toString().replace("-", "")));
                Log.d("BOOOOOOO", "here");
            } catch (Exception ex) {
                Log.d("BOOOOOOO", "here2");
                bankLogo.setImageResource(R.drawable.default_bank_pec);
            }
        } else if (cardInput.getText().toString().length() < 7) {
            bankLogo.setVisibility(View.INVISIBLE);
            // Runs on every change while the text is shorter than 7 characters, not only once.
            if (!keepOpen)
                keyboard.onCardPrefixCleared();
        }


        if (before < count && !this.ignoreChange) {
            // Insertions at 3, 8 or 13 complete a group, e.g. "123" plus "4" saves "1234", and
            // "1234-" is written afterward.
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

    public void afterTextChanged(Editable editable) {
        if (pendingDash) {
            ignoreChange = true;
            pendingDash = false;
            // Re-enters onTextChanged with start 0, which matches no branch while ignoreChange is
            // set.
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
            // Reached by plain edits and by the nested pass after a rewrite, where the flag is
            // reset and the cursor goes to the end.
            ignoreChange = false;
            cardInput.setSelection(cardInput.getText().length());
        }
        // 19 characters is a complete 16-digit number with 3 dashes.
        if (cardInput.getText().length() == 19) {
            keyboard.requestFocus();
        }
    }
}
