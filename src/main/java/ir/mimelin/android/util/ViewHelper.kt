/*
 * Builds and shows dialogs, converts dp to pixels, and renders text into bitmaps. Both dp
 * conversions use the system Resources, so they read the device display density and ignore any
 * context-specific configuration. createTextBitmap depends on dpToPx to turn its dp dimensions
 * into the pixel size used to measure the TextView it renders.
 */
package ir.mimelin.android.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AlertDialog
import android.util.TypedValue
import android.view.View
import android.widget.TextView

object ViewHelper {

    /**
     * Converts DP to Pixels
     *
     * @param dp the size in DP
     * @return size in Pixels
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val r = Resources.getSystem()
        // Rounds to the nearest pixel.
        val px = Math.round(dp * r.displayMetrics.density)
        return px
    }

    /**
     * Converts DIP to Pixels
     *
     * @param dip the size in DIP
     * @return size in Pixels
     */
    @JvmStatic
    fun dipToPx(dip: Float): Int {
        val r = Resources.getSystem()
        // Truncates instead of rounding: at density 2.625, 1dp gives 2 here but 3 from dpToPx.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dip, r.displayMetrics
        ).toInt()
        return px
    }

    @JvmStatic
    fun showViewDialog(context: Context, view: View): AlertDialog? =
        with(context) {
            // A finishing or destroyed Activity gets null and no dialog, so show() is never called
            // against a dead window.
            if (this is Activity && (this.isFinishing || this.isDestroyed)) {
                null
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setView(view)
                val dialog = builder.create()
                dialog?.let {
                    // A transparent window background leaves the supplied view's own background as
                    // the only one visible.
                    it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                dialog.show()
                dialog
            }
        }

    @JvmStatic
    fun createTextBitmap(
        context: Context,
        text: String,
        bmp_width: Int,
        bmp_height: Int,
        paint_text_size: Int,
        text_color: Int,
        font_id: Int,
        align: Int
    ): Bitmap {
        // bmp_width and bmp_height are taken in dp and become the bitmap's pixel size.
        val width = dpToPx(bmp_width.toFloat())
        val height = dpToPx(bmp_height.toFloat())
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isSubpixelText = true
        paint.typeface = ResourcesCompat.getFont(context, font_id)
        paint.style = Paint.Style.FILL
        paint.color = text_color
        paint.textAlign = Paint.Align.RIGHT
        val textView = TextView(context)
        textView.gravity = align
        textView.text = text
        // The TextView setter reads this value as sp, unlike the bitmap dimensions, which are in
        // dp.
        textView.textSize = paint_text_size.toFloat()
        textView.setTextColor(text_color)
        textView.typeface = ResourcesCompat.getFont(context, font_id)
        // Caching must be on for drawingCache to build a bitmap when it is read below.
        textView.isDrawingCacheEnabled = true
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(
                canvas.width,
                View.MeasureSpec.EXACTLY
            ), View.MeasureSpec.makeMeasureSpec(
                canvas.height,
                View.MeasureSpec.EXACTLY
            )
        )
        // The EXACTLY specs force the measured size to equal the bitmap size, so the layout fills
        // it exactly.
        textView.layout(0, 0, textView.measuredWidth, textView.measuredHeight)
        canvas.drawBitmap(textView.drawingCache, 0f, 0f, paint)
        // The returned bitmap is the TextView's drawing cache, the same one drawn onto the canvas
        // above.
        return textView.drawingCache
    }
}
