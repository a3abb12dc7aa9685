/*
 * Lists a customer's saved destination cards. Each row shows the card text, a bank logo chosen
 * from the first six characters of the card's hint, the owner name and a delete button. Pressing
 * delete opens a confirmation dialog. Confirming builds a CardDeleteRequest from the card key, the
 * customer id and the row position, and sends it through PaymentApi.queryDestCard, with the
 * CardToCardDialog as the callback. The adapter keeps its own copy of the card list, and count,
 * item lookup and row binding all read that copy.
 */
package ir.normebex.mpl.pecpayment.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.normebex.mpl.pecpayment.R;
import ir.normebex.mpl.pecpayment.model.CardDeleteRequest;
import ir.normebex.mpl.pecpayment.model.FormField;
import ir.normebex.mpl.pecpayment.network.PaymentApi;
import ir.normebex.mpl.pecpayment.network.callback.CardDeleteCallback;
import ir.normebex.mpl.pecpayment.view.CardToCardDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SavedCardAdapter extends ArrayAdapter{
    /**
     * Row layout id, taken from the constructor's textViewResourceId and inflated for each new
     * row.
     */
    private final int layoutResourceId;
    private final Context context;
    
    /**
     * A separate ArrayList built from the constructor list, so later changes to the caller's list
     * do not reach the rows.
     */
    private final List<FormField> cards;
    /**
     * Sent with every delete request built by the row listeners.
     */
    private String customerId;


    // Maps the first six digits of a card number to its bank logo
    private final HashMap<String, Integer> banks = new HashMap<String, Integer>();

    /**
     * Also used as the delete callback, so the object passed in must implement CardDeleteCallback
     * or confirming a delete throws ClassCastException.
     */
    private CardToCardDialog cardToCardDialog;

    public SavedCardAdapter(Context context, int textViewResourceId, List<FormField> objects, String customerId, CardToCardDialog cardToCardDialog)
    {
        // The superclass receives the original list, but every override here reads the cards copy.
        super(context, textViewResourceId, objects);
        this.context = context;
        layoutResourceId = textViewResourceId;
        cards = new ArrayList<FormField>(objects);
        this.customerId = customerId;
        this.cardToCardDialog = cardToCardDialog;

        Log.d("!!!!!!!!!",cards.size() + "");
        // The table is filled once per adapter. Several prefixes share a drawable: 627648 and
        // 207177 both map to the same logo.
        banks.put("603799",R.drawable.bank_meli_iran_pec);
        banks.put("589210",R.drawable.bank_sepah_pec);
        banks.put("627648",R.drawable.bank_tosee_saderat_pec);
        banks.put("207177",R.drawable.bank_tosee_saderat_pec);
        banks.put("627961",R.drawable.bank_sanaat_o_maadan_pec);
        banks.put("603770",R.drawable.bank_keshavarzi_pec);
        banks.put("639217",R.drawable.bank_keshavarzi_pec);
        banks.put("628023",R.drawable.bank_maskan_pec);
        banks.put("627760",R.drawable.bank_post_nabk_pec);
        banks.put("502908",R.drawable.bank_toose_taavon_pec);
        banks.put("627412",R.drawable.bank_eghtesad_novin_pec);
        banks.put("622106",R.drawable.bank_parsian_pec);
        banks.put("627884",R.drawable.bank_parsian_pec);
        banks.put("639194",R.drawable.bank_parsian_pec);
        banks.put("639347",R.drawable.bank_pasargad_pec);
        banks.put("502229",R.drawable.bank_pasargad_pec);
        banks.put("627488",R.drawable.bank_karafarin_pec);
        banks.put("502910",R.drawable.bank_karafarin_pec);
        banks.put("621986",R.drawable.bank_saman_pec);
        banks.put("639346",R.drawable.bank_sina_pec);
        banks.put("639607",R.drawable.bank_sarmaye_pec);
        banks.put("636214",R.drawable.bank_ayande_pec);
        banks.put("502806",R.drawable.bank_shahr_pec);
        banks.put("504706",R.drawable.bank_shahr_pec);
        banks.put("502938",R.drawable.bank_dey_pec);
        banks.put("603769",R.drawable.bank_saderat_pec);
        banks.put("610433",R.drawable.bank_mellat_pec);
        banks.put("991975",R.drawable.bank_mellat_pec);
        banks.put("627353",R.drawable.bank_tejarat_pec);
        banks.put("589463",R.drawable.bank_refah_pec);
        banks.put("627381",R.drawable.bank_ansar_pec);
        banks.put("505785",R.drawable.bank_iran_zamin_pec);
        banks.put("585983",R.drawable.bank_tejarat_pec);
        banks.put("636949",R.drawable.bank_hekmat_pec);
        banks.put("505416",R.drawable.bank_gardeshgari_pec);
        banks.put("606373",R.drawable.bank_gh_mehr);
        banks.put("628157",R.drawable.bank_etebarie_tosee_pec);
        banks.put("505801",R.drawable.bank_kosar_pec);
        banks.put("639370",R.drawable.bank_mehr_pec);
        banks.put("639599",R.drawable.bank_ghavamin_pec);
        banks.put("170019",R.drawable.bank_meli_iran_pec);
        banks.put("502937",R.drawable.bank_dey_pec);
        banks.put("504172",R.drawable.bank_resalat_pec);
        banks.put("505809",R.drawable.bank_khavar_pec);
        banks.put("606256",R.drawable.bank_melal_pec);
        banks.put("672041",R.drawable.bank_saman_pec);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent)
    {
        // Any exception while binding is printed and swallowed. For example, a hint shorter than
        // six characters makes substring throw, and the row is returned only partly bound. If
        // inflation itself fails, null is returned.
        try {
            if (convertView == null) {
                // The context must be an Activity for this cast; any other context throws here,
                // and the exception is caught below.
                LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                convertView = layoutInflater.inflate(layoutResourceId, parent, false);
            }


            final FormField card = cards.get(position);
            TextView crdno = (TextView) convertView.findViewById(R.id.crd_no);
            ImageView bank_logo = (ImageView) convertView.findViewById(R.id.bank_logo);
            TextView ownerName = (TextView) convertView.findViewById(R.id.owner_name);
            ImageView deleteButton = (ImageView) convertView.findViewById(R.id.delete_card_btn);

            crdno.setText(card.getValue());
            // The lookup key is the first six characters of the hint. A hint starting 610433
            // selects the same logo as one starting 991975.
            Integer id = banks.get(card.getHint().substring(0, 6));
            if (id != null) {
                bank_logo.setImageResource(id);
            } else {
                // Clearing the image stops a recycled row from keeping the previous card's logo
                // when the prefix is not in the table.
                bank_logo.setImageDrawable(null);
            }
            // The owner name is read from the field's type.
            ownerName.setText(card.getType());

            // A new listener is made on every bind. It captures this row's card and position and
            // replaces whatever listener the recycled view held.
            deleteButton.setOnClickListener(new SavedCardAdapter.MyClickListener(this, card, position));

        }catch (Exception ex){ex.printStackTrace();}
        return convertView;
    }


    /**
     * Serves both as the delete button's handler and as the confirmation dialog's button handler,
     * so the card and position captured at bind time travel from the tap to the request.
     */
    private static class MyClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
        private SavedCardAdapter adapter;
        private FormField card;
        private int position;

        MyClickListener(SavedCardAdapter adapter, FormField card, int position) {
            this.adapter = adapter;
            this.card = card;
            this.position = position;
        }

        @Override
        public void onClick(final View view) {

            // The card text is appended to the message so the user sees which card is affected.
            // The positive button gets an empty listener and only dismisses the dialog; the
            // negative button routes back to this object's dialog onClick.
            new AlertDialog.Builder(adapter.context, R.style.AppCompatAlertDialogStyle)
                    .setTitle("هشدار")
                    .setMessage("آیا مایل به حذف کارت به شماره زیر از لیست مخاطبین خود هستید؟\n\n" + card.getValue())
                    .setPositiveButton("انصراف", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setNegativeButton("ادامه", this)
                    .show();


        }


        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Runs only after the user confirms. The request carries the card key rather than the
            // displayed value, together with the customer id and the captured row position.
            CardDeleteRequest req = new CardDeleteRequest();
            req.setCard(card.getKey());
            req.setCustomerId(adapter.customerId);
            req.setPosition(position);


            // The dialog is cast to CardDeleteCallback, and the response for this request is
            // reported to it.
            PaymentApi.getInstance(adapter.context).queryDestCard(req,(CardDeleteCallback) adapter.cardToCardDialog);

        }


    }





}
