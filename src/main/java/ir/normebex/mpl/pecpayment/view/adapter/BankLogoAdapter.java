/*
 * RecyclerView adapter that shows one drawable per row from a list of resource ids, inflating the
 * bank-list item layout and setting its image.
 */
package ir.normebex.mpl.pecpayment.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.normebex.mpl.pecpayment.R;

import java.util.ArrayList;

public final class BankLogoAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, not copied; getItemCount reads its current size.
     */
    private ArrayList<Integer> logoIds;

    public BankLogoAdapter(ArrayList<Integer> data) {
        logoIds = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ctc_banklist_item, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        // The raw Adapter type passes a plain ViewHolder, and the cast holds because
        // onCreateViewHolder only creates BankViewHolder.
        BankViewHolder holder = (BankViewHolder) v;
        Integer imgId = logoIds.get(position);
        holder.bankImage.setImageResource(imgId.intValue());
    }

    @Override
    public int getItemCount() {
        return logoIds.size();
    }

    public final class BankViewHolder
            extends RecyclerView.ViewHolder {

        public ImageView bankImage;

        public BankViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so binding only sets the image.
            bankImage = (ImageView) itemView.findViewById(R.id.bankImg);
        }
    }

}
