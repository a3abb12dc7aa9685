package ir.mimelin.android.widget.bannerslider.adapter;

import ir.mimelin.android.widget.bannerslider.holder.SlideViewHolder;

/**
 * Abstract class representing a slides information collection.
 * <p>
 * Get the views to be displayed in the SlideViewHolder.
 * </p>
 */
public abstract class SlideBinder {

    /**
     * Initialize ViewHolder components to display the data for a position.
     *
     * @param position the position of the view to display
     */
    public abstract void bindSlide(int position, SlideViewHolder holder);

    /**
     * Get the number of views this collection provides
     * @return number of views
     */
    public abstract int getCount();
}
