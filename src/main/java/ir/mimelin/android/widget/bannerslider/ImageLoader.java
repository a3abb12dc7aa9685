package ir.mimelin.android.widget.bannerslider;

import android.widget.ImageView;

/**
 * Loads a slide's image into its view; Slider.init sets the one the slides use.
 */
public interface ImageLoader {
    void loadImage(int resId, ImageView view);
}
