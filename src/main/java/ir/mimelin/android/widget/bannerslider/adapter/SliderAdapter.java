/*
 * Supplies a RecyclerView with rounded image slides, binding each one through a SlideBinder. In
 * infinite mode it adds a copy of the last slide before the first and a copy of the first slide
 * after the last. The PositionController passed in turns a clicked adapter position back into a
 * slide index for the ClickListener. The adapter's own infinite flag drives the item count and the
 * binding, so it must be kept equal to the controller's flag.
 */
package ir.mimelin.android.widget.bannerslider.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.mimelin.android.R;
import com.joooonho.SelectableRoundedImageView;
import ir.mimelin.android.widget.bannerslider.SlideType;
import ir.mimelin.android.widget.bannerslider.holder.SlideViewHolder;
import ir.mimelin.android.widget.bannerslider.listener.ClickListener;

public class SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SlideBinder binder;
    private boolean infinite;
    private View.OnTouchListener touchListener;
    private PositionController positionController;
    private ClickListener clickListener;
    /**
     * One instance is built in the constructor and set on every image view created, so all slides
     * share the same width, height and margins.
     */
    private LinearLayout.LayoutParams layoutParams;

    public SliderAdapter(SlideBinder viewBinder, boolean infinite, ViewGroup.LayoutParams layoutParams, View.OnTouchListener touchListener, PositionController positionController) {
        this.binder = viewBinder;
        this.infinite = infinite;
        this.touchListener = touchListener;
        this.positionController = positionController;
        // Only width and height are copied from the given params; any margins or gravity on them
        // are not carried over.
        this.layoutParams = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View slideView;
        // Only the image view type gets a holder; any other view type returns null.
        if (viewType == SlideType.IMAGE.getValue()) {
            ImageView slideImageView = new SelectableRoundedImageView(parent.getContext());
            slideImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int img_margin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

            ((SelectableRoundedImageView)slideImageView).setCornerRadiiDP(16, 16, 16, 16);
            ((SelectableRoundedImageView)slideImageView).setBorderWidthDP(0);

            layoutParams.leftMargin = img_margin;
            layoutParams.rightMargin = img_margin;
            layoutParams.topMargin = 0;
            slideImageView.setLayoutParams(layoutParams);
            ((SelectableRoundedImageView)slideImageView).setOval(false);
            slideView = slideImageView;
        } else
            return null;

        SlideViewHolder vh = new SlideViewHolder(slideView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!infinite) {
            binder.bindSlide(position, (SlideViewHolder) holder);
        } else {

            // Special mapping for infinite mode: the extra first item shows the last slide
            // and the extra last item shows the first slide
            if (position == 0) {
                // Example with 3 slides: item 0 binds slide 2, items 1 to 3 bind slides 0 to 2,
                // and item 4 binds slide 0.
                binder.bindSlide(positionController.getLastPosition(), (SlideViewHolder) holder);
            } else if (position == getItemCount() - 1) {
                binder.bindSlide(positionController.getFirstPosition(), (SlideViewHolder) holder);
            } else {
                binder.bindSlide(position - 1, (SlideViewHolder) holder);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so a holder that has moved
                // since binding still reports its current place; with 3 slides in infinite mode,
                // clicking item 4 reports slide 0.
                if (clickListener != null)
                    clickListener.onItemClick(positionController.getRealPosition(holder.getAdapterPosition()));
            }
        });
        // The same touch listener is attached to every slide, so it sees touches on any of them.
        holder.itemView.setOnTouchListener(touchListener);
    }

    @Override
    public int getItemCount() {
        // For 3 slides this gives 5 items in infinite mode and 3 otherwise.
        return binder.getCount() + (infinite ? 2 : 0);
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }
}
