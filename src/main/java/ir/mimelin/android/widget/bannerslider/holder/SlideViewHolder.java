/*
 * Holds one slide view, which must be an ImageView because the constructor casts to it, and loads
 * an image into it by position through Slider's shared image loading service.
 */
package ir.mimelin.android.widget.bannerslider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import ir.mimelin.android.widget.bannerslider.Slider;

public class SlideViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public SlideViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView;
    }

    public void loadImage(int position) {
        Slider.getImageLoadingService().loadImage(position, image);
    }
}
