package ir.mimelin.android.helper

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Draws its text with the given typeface and size in pixels (the family name is kept for callers
 * that name one; the typeface decides).
 */
class CustomTypefaceSpan(private val family: String, private val typeface: Typeface?, private val size: Float) :
    MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        if (typeface != null) paint.typeface = typeface
        if (size > 0) paint.textSize = size
    }
}
