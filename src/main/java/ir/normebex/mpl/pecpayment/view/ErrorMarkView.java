/*
 * Draws a cross with CheckMarkView's animation; only the color and the path are overridden.
 */
package ir.normebex.mpl.pecpayment.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;

/** A cross drawn stroke by stroke: the receipt of a failed transfer. */
public class ErrorMarkView extends CheckMarkView {

    public ErrorMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int color() {
        return Color.parseColor("#E53935");
    }

    @Override
    void markPath(Path path, float w, float h) {
        path.moveTo(w * 0.25f, h * 0.25f);
        path.lineTo(w * 0.75f, h * 0.75f);
        // moveTo starts a second contour, so the base onDraw grows both diagonals together rather
        // than one after the other.
        path.moveTo(w * 0.75f, h * 0.25f);
        path.lineTo(w * 0.25f, h * 0.75f);
    }
}
