/*
 * Callback interface whose one method takes a selected page position.
 */
package ir.mimelin.android.widget.bannerslider.listener;

public interface PageListener {
    void onPageSelected(int position);
}
