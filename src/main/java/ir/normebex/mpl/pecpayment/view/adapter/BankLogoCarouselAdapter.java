/*
 * Feeds a RecyclerView an endless strip of bank logos. getItemCount reports Integer.MAX_VALUE, and
 * onBindViewHolder maps each adapter position back into the logo list with a modulo, so the same
 * few drawables repeat as the user scrolls. Each row is inflated from one layout, and its
 * ImageView is looked up once in the view holder and reused on every bind.
 */
package ir.normebex.mpl.pecpayment.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.normebex.mpl.pecpayment.R;

import java.util.ArrayList;

public final class BankLogoCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private ArrayList<Integer> bankLogos;
    public BankLogoCarouselAdapter(ArrayList<Integer> bankLogos) {
        this.bankLogos = bankLogos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ctc_banklist_item, parent, false);
        return new BankLogoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        BankLogoViewHolder genericViewHolder = (BankLogoViewHolder) holder;
        // The list is endless, so positions wrap around the logos
        int index = position % bankLogos.size();
        // With three logos, position 7 gives index 7 % 3 = 1, so the second logo is shown.
        int res = bankLogos.get(index);
        genericViewHolder.logo.setImageResource(res);
    }

    public final class BankLogoViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;

        public BankLogoViewHolder(View itemView) {
            super(itemView);

            logo = (ImageView) itemView.findViewById(R.id.bankImg);
        }
    }



    @Override
    public int getItemCount() {
        // The reported count is only a scroll bound; the real number of logos enters through
        // bankLogos.size() in the modulo.
        return Integer.MAX_VALUE;
    }


}
