package ir.mimelin.android.widget.bannerslider.indicators;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import ir.mimelin.android.R;

/**
 * Base class for slide indicator dots. A selected dot grows by 10% around its centre and shrinks
 * back when deselected.
 */
public abstract class IndicatorShape  extends AppCompatImageView {

    private int size;
    private boolean mustAnimateChange;
    private boolean selected = false;

    public IndicatorShape(Context context, int size, boolean animationEnabled) {
        super(context);
        this.size = size;
        this.mustAnimateChange = animationEnabled;
        initLayout();
    }

    /**
     * A size of 0 means default_indicator_size is used. The square gets equal left and right
     * margins and is centred vertically.
     */
    private void initLayout() {

        // use the given size of the indicator or fall back to the default one
        if (size == 0) {
            this.size = (int) getResources().getDimension(R.dimen.default_indicator_size);
        }

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        int indicatorMargins = getResources().getDimensionPixelSize(R.dimen.default_indicator_margins);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(indicatorMargins, 0, indicatorMargins, 0);
        setLayoutParams(params);
    }

    public void updateSelected(boolean selected) {
        // Acts only on a real change, so repeated calls with the same value do not restart the
        // animation.
        if (this.selected != selected) {
            if (mustAnimateChange) {
                if (selected) {
                    animateGrow();
                } else {
                    animateShrink();
                }
            } else {
                // Without animation, a zero-duration scale is still applied, so the selected dot
                // keeps its larger size.
                if (selected) {
                    scaleUp(0);
                } else {
                    scaleDown(0);
                }
            }

            this.selected = selected;
        }
    }

    private void animateGrow() {
        // Both animated directions use 150 ms.
        scaleUp(150);
    }

    private void scaleUp(int duration) {
        // The pivotXType and pivotYType arguments tell the animation how to handle the
        // pivot point. A value of Animation.RELATIVE_TO_SELF tells the animation to use a pivot
        // relative to the object's own size. In this instance, a relative value of 0.5f tells it to
        // use a pivot value that is at 50% of the object's width or height.
        final ScaleAnimation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // Keeps the final scale after the animation ends. Without it the dot would snap back to
        // its original size.
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    private void animateShrink() {
        scaleDown(150);
    }

    private void scaleDown(int duration) {
        // The pivotXType and pivotYType arguments tell the animation how to handle the
        // pivot point. A value of Animation.RELATIVE_TO_SELF tells the animation to use a pivot
        // relative to the object's own size. In this instance, a relative value of 0.5f tells it to
        // use a pivot value that is at 50% of the object's width or height.
        final ScaleAnimation animation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    /**
     * Affects only later changes; an animation already running is not stopped.
     */
    public void setMustAnimateChange(boolean mustAnimateChange) {
        this.mustAnimateChange = mustAnimateChange;
    }

}
