/*
 * Maps between slide indexes and adapter positions for a slider that, in infinite mode, pads the
 * list with one extra item at each end. It reads the slide count from the binder and the padded
 * count from the adapter. Because of that, setAdapter must run before getNextPosition or
 * getRealPosition, and its infinite flag must match the adapter's.
 */
package ir.mimelin.android.widget.bannerslider.adapter;

import android.util.Log;

public class PositionController {

    private SlideBinder binder;
    private boolean infinite;
    private SliderAdapter adapter;

    public PositionController(SlideBinder binder, boolean infinite) {
        this.binder = binder;
        this.infinite = infinite;
    }

    public int getFirstPosition() {
        return 0;
    }

    public int getLastPosition() {
        return binder.getCount() - 1;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
    }

    public int getNextPosition(int currentPosition) {

        if (currentPosition < adapter.getItemCount() - 1) {
            return currentPosition + 1;
        } else if (infinite) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * With 3 slides in infinite mode the adapter has 5 items: position 0 gives 5-3=2, position 4
     * gives 0, and position 2 gives 1.
     */
    public int getRealPosition(int position) {
        if (infinite) {
            if (position == 0) {
                return adapter.getItemCount() - 3;
            } else if (position == adapter.getItemCount() - 1) {
                return 0;
            } else {
                return position - 1;
            }
        } else {
            return position;
        }
    }

    public int getVirtualPosition(int position) {
        if (!infinite) {
            return position;
        } else {
            if (position >= 0 && position < binder.getCount()) {
                return position + 1;
            } else {
                Log.e("PositionController", "setSelectedSlide: Invalid Item Position");
                return 1;
            }
        }
    }


    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }
}
