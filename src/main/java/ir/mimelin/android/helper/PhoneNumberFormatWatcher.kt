/*
 * Shows a phone number in an editable text with visual gaps after some characters, without
 * inserting any space characters. Each edit reaches afterTextChanged, which calls format2. format2
 * clears the old PaddingSpan marks, may cut the text to a maximum length, and attaches new spans
 * that widen single characters by paddingPx. The constructor that runs sets that gap width.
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
import android.widget.TextView

class PhoneNumberFormatWatcher : TextWatcher {

    private var formatting: Boolean = false
    private var paddingPx: Int = 0
    /**
     * Stays at -1 here, so format2 always skips its length cut for this watcher.
     */
    private var maxLength = DEFAULT_PADDING

    constructor(context: Context, paddingSp: Float) {
        setPaddingSp(context, paddingSp)
    }

    constructor(textView: TextView) {
        setPaddingFromText(textView, 1f)
    }

    fun setPaddingPx(px: Int) {
        paddingPx = px
    }

    /**
     * The gap is the width of "x" in the view's current paint, times scale, measured only once. A
     * later change of text size does not update it.
     */
    fun setPaddingFromText(textView: TextView, scale: Float) {
        val paint = textView.paint
        setPaddingPx((scale * paint.measureText("x")).toInt())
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


    /**
     * The flag stops re-entry while format2 edits the same Editable, because its replace call can
     * fire this watcher again.
     */
    override fun afterTextChanged(s: Editable) {
        if (formatting) return

        formatting = true
        format2(s, paddingPx, maxLength)
        formatting = false
    }

    class PaddingSpan(private val padding: Int) : ReplacementSpan() {

        /**
         * Adds up each character's width, each cut to an int, then adds padding, so the layout
         * leaves padding pixels after the span.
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

        /**
         * Draws only the text at x, so the extra width reported by getSize shows as empty space.
         */
        override fun draw(canvas: Canvas, text: CharSequence,
                          start: Int, end: Int, x: Float, top: Int, y: Int,
                          bottom: Int, paint: Paint) {
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
        }
    }

    companion object {
        private val TAG = "PhoneNumberFormatTextWatcher"
        private val DEFAULT_PADDING = -1

        @JvmOverloads
        fun format2(ccNumber: Editable, paddingPx: Int,
                    maxLength: Int) {
            val len = ccNumber.length
            val spans =
                    ccNumber.getSpans(0, ccNumber.length, PaddingSpan::class.java)
            // Clearing these stops gaps from staying at old positions after characters are
            // inserted or deleted.
            for (span in spans)
            // remove it prior to modifying the text (to remove the difference)
                ccNumber.removeSpan(span)

            if (maxLength > 0 && len > maxLength - 1)
                ccNumber.replace(maxLength, len, "")

            // update whitespace padding spans
            for (i in 0 until len) {
                // Picks the grouping from the whole current text, and does so again on every loop
                // pass.
                if (Operator.MOKHABERAT == Operator.fromPhoneNumber(ccNumber.toString())) {
                    // A span is set only once the loop reaches that index. So the gap after the
                    // third character appears only when a fourth character exists.
                    if (i == 3)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 2, 3,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    if (i == 7)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 6, 7,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                } else {
                    // Otherwise gaps follow the fourth and seventh characters, so an 11-character
                    // text shows as groups of 4, 3 and 4.
                    if (i == 4)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 3, 4,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    if (i == 7)
                    // set whitespace after this index
                        ccNumber.setSpan(
                                PaddingSpan(paddingPx), 6, 7,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                }
            }
        }
    }
}
