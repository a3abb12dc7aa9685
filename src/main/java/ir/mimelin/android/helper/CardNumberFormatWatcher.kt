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
 * A TextWatcher which formats the inputted string into a credit card number, separated by spaces
 */
class CardNumberFormatWatcher : TextWatcher {

    private var formatting: Boolean = false
    private var paddingPx: Int = 0
    /**
     * With -1 the length check in format() is skipped, so no truncation happens.
     */
    private var maxLength = -1

    constructor(context: Context, paddingSp: Float) {
        setPaddingSp(context, paddingSp)
    }

    fun setPaddingPx(px: Int) {
        paddingPx = px
    }


    fun setPaddingSp(context: Context, paddingSp: Float) {
        val resources = context.resources
        setPaddingPx(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, paddingSp,
                        resources.displayMetrics
                ).toInt())
    }


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }


    override fun afterTextChanged(s: Editable) {
        // Guards against re-entry, because replace() in format() triggers afterTextChanged again.
        if (formatting) return

        formatting = true
        format(s, paddingPx, maxLength)
        formatting = false
    }

    /**
     * A span which adds whitespace padding after its text
     */
    class PaddingSpan(private val padding: Int) : ReplacementSpan() {

        /**
         * Width is the glyph widths plus padding, and draw() paints only the glyphs, so the space
         * is visual only. Reading the text back gives the characters with no separators.
         */
        override fun getSize(paint: Paint,
                             text: CharSequence, start: Int, end: Int,
                             fm: Paint.FontMetricsInt?): Int {
            val widths = FloatArray(end - start)
            paint.getTextWidths(text, start, end, widths)
            var size = padding
            for (width in widths)
                size += width.toInt()
            return size
        }

        override fun draw(canvas: Canvas, text: CharSequence,
                          start: Int, end: Int, x: Float, top: Int, y: Int,
                          bottom: Int, paint: Paint) {
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
        }
    }

    companion object {

        /**
         * Formats the given Editable string into a credit card number
         */
        @JvmOverloads
        fun format(ccNumber: Editable, paddingPx: Int,
                   maxLength: Int) {
            // len is refreshed after any truncation and drives the loops below.
            var len = ccNumber.length
            val spans =
                    ccNumber.getSpans(0, ccNumber.length, PaddingSpan::class.java)
            // Clearing first means each pass rebuilds the spans from scratch, so stale gaps from
            // earlier edits never survive.
            for (span in spans)
            // remove it prior to modifying the text (to remove the difference)
                ccNumber.removeSpan(span)
            if (maxLength > 0 && len > maxLength - 1) {
                ccNumber.replace(maxLength, len, "")
                len = ccNumber.length
            }

            // The check is case-sensitive: "IR" gets a gap after the 2nd char and then after every
            // 4 more (2-4-4-4-4-4-rest). Lowercase "ir" falls to the card layout.
            if (ccNumber.startsWith("IR")) {
                // update whitespace padding spans
                for (i in 0 until len) {
                    if (i == 2)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 1, 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    if (i == 6)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 5, 6,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    if (i == 10)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 9, 10,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    if (i == 14)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 13, 14,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    if (i == 18)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 17, 18,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    if (i == 22)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 21, 22,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                }
            } else {
                // update whitespace padding spans
                for (i in 0 until len) {
                    // Groups of four with at most five gaps. For example, 16 digits show as "1234
                    // 5678 9012 3456" with no trailing gap, since the gap after index 15 needs a
                    // 17th char.
                    if (i == 4)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 3, 4,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    if (i == 8)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 7, 8,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    if (i == 12)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 11, 12,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    if (i == 16)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 15, 16,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    if (i == 20)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 19, 20,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                }
            }
        }
    }
}
