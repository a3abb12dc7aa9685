/*
 * Circle-shaped indicator that starts with the unselected drawable. On each updateSelected call it
 * lets the superclass run its scale change, then swaps the background between the selected and
 * unselected drawables. The background is replaced on every call, even when the selection state
 * has not changed.
 */
package ir.mimelin.android.widget.bannerslider.indicators;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;

import ir.mimelin.android.R;

@SuppressLint("ViewConstructor")
public class CircleIndicator extends IndicatorShape {

    public CircleIndicator(Context context, int size, boolean animationEnabled) {
        super(context, size, animationEnabled);
        setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.unselected_slide_indicator, null));
    }

    @Override
    public void updateSelected(boolean selected) {
        super.updateSelected(selected);
        if (selected) {
            setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selected_slide_indicator, null));
        } else {
            setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.unselected_slide_indicator, null));
        }
    }
}
