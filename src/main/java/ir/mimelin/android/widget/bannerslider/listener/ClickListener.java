/*
 * Receives the slide index of a clicked slide, already mapped from its adapter position.
 */
package ir.mimelin.android.widget.bannerslider.listener;

public interface ClickListener {
    void onItemClick(int position);
}
