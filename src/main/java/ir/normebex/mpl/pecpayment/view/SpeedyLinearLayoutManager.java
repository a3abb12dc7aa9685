/*
 * A horizontal, non-reversed layout manager whose smooth scrolls use a scroller slowed to 400 ms
 * per inch.
 */
package ir.normebex.mpl.pecpayment.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/** A horizontal list whose smooth scroll moves slowly, for the bank logo carousel. */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    public SpeedyLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This value is milliseconds per pixel. At 160 dpi it is 2.5 ms, so 400 pixels
                // take one second; the stock scroller uses 25 per dpi, which is sixteen times
                // faster.
                return 400f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
