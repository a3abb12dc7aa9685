/*
 * Lists saved cards, showing each card's display number, a logo chosen from the first six digits
 * of the raw number, and a delete button. getView fills a row and attaches a listener to the
 * delete button. That listener opens a confirmation dialog, and its dialog callback builds a
 * CardDeleteRequest and submits it through PaymentRequestManager. The adapter's own copy of the
 * card list backs getCount, getItem and getView.
 */
package ir.normebex.mpl.pecpayment.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.normebex.mpl.pecpayment.R;
import ir.normebex.mpl.pecpayment.model.CardDeleteRequest;
import ir.normebex.mpl.pecpayment.model.CardInfo;
import ir.normebex.mpl.pecpayment.network.PaymentRequestManager;
import ir.normebex.mpl.pecpayment.view.CardSelectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CardListAdapter extends ArrayAdapter {
    /**
     * A private copy of the constructor list, so later changes to the caller's list do not change
     * the rows.
     */
    private final List<CardInfo> cards;
    private final Context context;
    private final int layoutId;
    private CardSelectionListener listener;
    /**
     * Sent with every delete request built from this adapter.
     */
    private String cardTag;

    /**
     * Six-digit prefixes mapped to drawable ids; shared drawables appear under several prefixes.
     */
    private final HashMap<String, Integer> bankLogos = new HashMap<>();

    public CardListAdapter(Context context, int textViewResourceId, List<CardInfo> data, String cardTag, CardSelectionListener cardSelectionListener) {
        super(context, textViewResourceId, data);
        this.context = context;
        layoutId = textViewResourceId;
        cards = new ArrayList<CardInfo>(data);
        this.cardTag = cardTag;
        this.listener = cardSelectionListener;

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

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int arg0) {
        // The item comes from the private copy, matching getCount.
        return cards.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Row ids are just positions, so they change when rows shift.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // Needs an Activity context for its layout inflater.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutId, parent, false);
            }

            // Recycled views are refilled completely here, so no state from an earlier row is left
            // behind.
            final CardInfo card = cards.get(position);
            TextView tv = (TextView) convertView.findViewById(R.id.crd_no);
            ImageView imv = (ImageView) convertView.findViewById(R.id.bank_logo);
            ImageView delbtn = (ImageView) convertView.findViewById(R.id.delete_card_btn);
            tv.setText(card.getDisplayNumber());
            // The first six digits of the raw card number pick the logo. A prefix missing from the
            // map, or a number shorter than six digits, clears the logo instead.
            String cardNumber = card.getCardNumber();
            Integer logo = cardNumber != null && cardNumber.length() >= 6 ? bankLogos.get(cardNumber.substring(0, 6)) : null;
            imv.setImageResource(logo != null ? logo : 0);

            // Asks for confirmation, then sends the delete request for this card
            final class DeleteCardClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
                /**
                 * Captured per row so the dialog and the request refer to the card shown when
                 * getView ran.
                 */
                private CardInfo card;
                private int position;
                /**
                 * Gives access to the adapter's context, cardTag and listener.
                 */
                private CardListAdapter outer;

                DeleteCardClickListener(CardListAdapter outer, CardInfo card, int position) {
                    this.outer = outer;
                    this.card = card;
                    this.position = position;
                }

                @Override
                public void onClick(View v) {
                    // The message appends the card's display number after a blank line.
                    new AlertDialog.Builder(outer.context, R.style.AppCompatAlertDialogStyle)
                            .setTitle("\u0647\u0634\u062f\u0627\u0631")
                            .setMessage("\u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u062d\u0630\u0641 \u06a9\u0627\u0631\u062a \u0628\u0647 \u0634\u0645\u0627\u0631\u0647 \u0632\u06cc\u0631 \u0627\u0632 \u062a\u0645\u0627\u0645\u06cc \u062f\u0631\u06af\u0627\u0647 \u0647\u0627\u06cc \u0646\u0645\u0648\u0646\u0647 \u0647\u0633\u062a\u06cc\u062f\u061f\n\n" + this.card.getDisplayNumber())
                            .setPositiveButton("\u0627\u0646\u0635\u0631\u0627\u0641", new DialogInterface.OnClickListener() {
                                // This button only dismisses the dialog.
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setNegativeButton("\u0627\u062f\u0627\u0645\u0647", this)
                            .show();
                }

                /**
                 * Called by the dialog button wired to this object, which confirms the deletion.
                 */
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CardDeleteRequest request = new CardDeleteRequest();
                    request.setCardNumber(this.card.getCardNumber());
                    request.setCardTag(outer.cardTag);
                    // The row position travels with the request, so the listener can tell which
                    // row was removed.
                    request.setPosition(position);
                    // init runs before getInstance, and the listener is added before
                    // submitPayment, so it is registered when the request goes out.
                    PaymentRequestManager.init(outer.context);
                    PaymentRequestManager.getInstance(outer.context).addRequest(outer.listener);
                    PaymentRequestManager.getInstance(outer.context).submitPayment(request);
                }
            }

            // Replaces any listener left on a recycled view, so the button always targets this
            // row's card.
            delbtn.setOnClickListener(new DeleteCardClickListener(this, card, position));

        } catch (Exception e) {
            // An exception is only printed; the row view is still returned.
            e.printStackTrace();
        }

        return convertView;
    }
}
