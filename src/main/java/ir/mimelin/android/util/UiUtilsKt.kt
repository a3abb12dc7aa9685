/*
 * View, Context and String extensions for the UI: a centred rotation, the theme's primary color, a
 * credit label styled in two font sizes, a drawable lookup that returns null on a missing
 * resource, and a millisecond timestamp string.
 */
package ir.mimelin.android.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.support.v7.content.res.AppCompatResources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.helper.CustomTypefaceSpan

fun View.rotateView(fromDegrees: Float, toDegrees: Float, time: Long = 300) {
    // Pivots sit at half the view's own width and height, so it turns about its centre, and
    // fillAfter keeps the final angle.
    val rotate = RotateAnimation(
        fromDegrees, toDegrees,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    rotate.duration = time
    rotate.fillAfter = true
    animation = rotate
}

fun Context.getPrimaryColor(): Int {
    val typedValue = TypedValue()
    val typedArray =
        obtainStyledAttributes(typedValue.data, intArrayOf(R.attr.colorPrimary))
    val colorInt = typedArray.getColor(0, 0)
    typedArray.recycle()
    return colorInt
}

fun String.formatCredit(): SpannableStringBuilder {
    // An empty string counts as 0; any other non-numeric text makes toLong throw
    // NumberFormatException.
    val creditNumber = Utils.formatNumber(if (this == "") 0 else this.toLong())
    val credit = Base.getInstance().getString(R.string.credit_value, creditNumber)
    val priceTextSize = Base.getInstance().resources
        .getDimensionPixelSize(R.dimen.radio_thumb_price_text_size).toFloat()
    val unitTextSize = Base.getInstance().resources
        .getDimensionPixelSize(R.dimen.radio_thumb_text_size).toFloat()
    val creditSpannable = SpannableStringBuilder(credit)
    // Both spans assume credit_value puts the formatted number first, followed by one separator
    // character; for a 5-character number, bold with the price size covers 0–5 and regular with
    // the unit size covers 6 to the end.
    creditSpannable.setSpan(
        CustomTypefaceSpan(
            "", FontHelper.getBoldTypeface(
                Base.getInstance()
            ), priceTextSize
        ),
        0,
        creditNumber.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    creditSpannable.setSpan(
        CustomTypefaceSpan(
            "", FontHelper.getRegularTypeface(
                Base.getInstance()
            ), unitTextSize
        ),
        creditNumber.length + 1,
        credit.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    return creditSpannable
}

fun Context.getDrawableCompat(drawableId: Int): Drawable? {
    var drawable: Drawable? = null
    try {
        // Only NotFoundException is caught and turned into null; any other exception still
        // propagates.
        drawable = AppCompatResources.getDrawable(this, drawableId)
    } catch (e: Resources.NotFoundException) {
    }

    return drawable
}

fun Context.currentTimestamp(): String = System.currentTimeMillis().toString()
