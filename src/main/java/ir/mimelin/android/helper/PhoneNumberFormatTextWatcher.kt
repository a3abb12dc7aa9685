/*
 * Formats a phone number as it is typed by attaching width-padding spans to the text instead of
 * inserting space characters, so spacing leaves the characters themselves unchanged.
 * afterTextChanged calls the static applySpacing, which drops old PaddingSpans and adds new ones
 * after every fourth character. A flag stops the edits that applySpacing makes from re-entering
 * the watcher. Padding is given in sp and converted to pixels at construction or through
 * setPaddingSp.
 */
package ir.mimelin.android.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ReplacementSpan
import android.util.TypedValue

/**
 * The [TextWatcher] listens changes of phone number edit
 */

class PhoneNumberFormatTextWatcher constructor(context: Context, paddingSp: Float) : TextWatcher {

    private var isFormatting: Boolean = false
    private var padding = 0
    /**
     * Starts as defaultLimit, -1, which fails the limit > 0 test in applySpacing, so no truncation
     * happens.
     */
    private var limit = 0

    init {
        limit = defaultLimit
        setPaddingSp(context, paddingSp)
    }

    fun setPadding(padding: Int) {
        this.padding = padding
    }

    fun setPaddingSp(context: Context, paddingSp: Float) {
        val res = context.resources
        // Scales the sp value by the display metrics and truncates the pixel result to Int, so 4sp
        // at a scale of 2.0 gives 8 pixels.
        val value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, paddingSp, res.displayMetrics)
        setPadding(value.toInt())
    }

    override fun afterTextChanged(s: Editable) {
        // applySpacing changes the same Editable, which fires this callback again; the flag makes
        // that nested call return at once.
        if (isFormatting)
            return

        isFormatting = true
        applySpacing(s, padding, limit)
        isFormatting = false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    internal class PaddingSpan(private val padding: Int) : ReplacementSpan() {
        /**
         * Reports the natural width of the covered characters plus the padding, so layout reserves
         * a gap after them; each glyph width is truncated before summing.
         */
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            val widths = FloatArray(end - start)
            paint.getTextWidths(text, start, end, widths)

            var size = padding
            for (width in widths) {
                size += width.toInt()
            }
            return size
        }

        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            // Draws the text unchanged at x, leaving the extra padding as empty space to its
            // right.
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
        }
    }

    companion object {
        private const val TAG = "PhoneNumberFormatTextWatcher"
        private var defaultLimit = -1

        @JvmOverloads
        fun applySpacing(ccNumber: Editable, padding: Int, limit: Int) {
            val gap = 4
            var spanIndex = 0
            val length = ccNumber.length
            val currentLength = ccNumber.length
            // Only PaddingSpans are collected, so other spans on the text are left alone.
            val spans = ccNumber.getSpans(0, currentLength, PaddingSpan::class.java)

            for (span in spans)
            // Remove any spans from before and recreate the necessary ones.
                ccNumber.removeSpan(span)

            if (limit > 0 && length > limit - 1) {
                // Make sure the number doesn't exceed the max length.
                ccNumber.replace(limit, length, "")
            }

            // Fill in the gaps.
            for (i in 0 until length) {
                // Each span covers the single character before a group boundary: at i equal to 4,
                // 8 and 12, spanIndex gives starts 3, 7 and 11, ending at 4, 8 and 12. With eleven
                // characters only the first two fire, so the number shows as "1234 5678 901".
                if (i == gap) {
                    ccNumber.setSpan(PaddingSpan(padding), spanIndex++ * gap + gap - 1, gap, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (i == gap * 2){
                    ccNumber.setSpan(PaddingSpan(padding), spanIndex++ * gap + gap - 1, gap * 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (i == gap * 3){
                    ccNumber.setSpan(PaddingSpan(padding), spanIndex * gap + gap - 1, gap * 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            }
        }
    }
}
