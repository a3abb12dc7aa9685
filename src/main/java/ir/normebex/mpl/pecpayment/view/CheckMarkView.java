/*
 * Draws a mark stroke by stroke. animateMark drives progress from 0 to 1 over 600 ms and
 * invalidates on each frame; onDraw rebuilds the path at the view's current size and strokes that
 * fraction of it. color and markPath are the hooks a subclass overrides to draw another shape in
 * another color.
 */
package ir.normebex.mpl.pecpayment.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/** A check mark drawn stroke by stroke: the receipt of a successful transfer. */
public class CheckMarkView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fraction of the path drawn: 0 before the animation starts, 1 once it ends.
     */
    private float progress;

    public CheckMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        // color() is called from the constructor, so a subclass override runs before the
        // subclass's own fields are set.
        paint.setColor(color());
    }

    int color() {
        return Color.parseColor("#43A047");
    }

    /**
     * Coordinates are fractions of the view's size: in a 100x100 view the stroke runs from (20,50)
     * to (42,72) to (80,30).
     */
    void markPath(Path path, float w, float h) {
        path.moveTo(w * 0.2f, h * 0.5f);
        path.lineTo(w * 0.42f, h * 0.72f);
        path.lineTo(w * 0.8f, h * 0.3f);
    }

    public void animateMark(final Runnable onEnd) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onEnd runs once, after the stroke is complete.
                onEnd.run();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        markPath(path, getWidth(), getHeight());
        Path part = new Path();
        PathMeasure measure = new PathMeasure(path, false);
        // Each contour gets the same fraction of its own length, so a path with several contours
        // grows all of them at once.
        do {
            measure.getSegment(0, measure.getLength() * progress, part, true);
        } while (measure.nextContour());
        canvas.drawPath(part, paint);
    }
}
