/*
 * Context and String extensions that read values from the current theme and turn Arabic-Indic and
 * Persian digits into ASCII.
 */
package ir.mimelin.android.util

import android.content.Context
import android.util.TypedValue

fun Context.getThemeColor(attr: Int): Int {
    val typedValue = TypedValue()
    // typedValue.data is still zero on a fresh TypedValue, so no style id is given and
    // colorPrimary-style lookups go through the context's theme.
    val typedArray = obtainStyledAttributes(typedValue.data, intArrayOf(attr))
    // Yields 0 when the attribute is missing or is not a color.
    val colorInt = typedArray.getColor(0, 0)
    // The TypedArray must be recycled, and only after getColor has read the value.
    typedArray.recycle()
    return colorInt
}

fun Context.getThemeResourceId(attr: Int): Int {
    val value = TypedValue()
    // With resolveRefs true, references are followed to the final resource; if the attribute is
    // unresolved, resourceId stays 0.
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

// Converts Arabic-Indic and Persian digits to ASCII digits
fun String.normalizeDigits(): String {
    // Each replace returns a new string, and no replacement's output is touched by a later one, so
    // the order is free; other characters and empty strings pass unchanged.
    var result = this
    result = result.replace("٠", "0")
    result = result.replace("١", "1")
    result = result.replace("٢", "2")
    result = result.replace("٣", "3")
    result = result.replace("٤", "4")
    result = result.replace("٥", "5")
    result = result.replace("٦", "6")
    result = result.replace("٧", "7")
    result = result.replace("٨", "8")
    result = result.replace("٩", "9")
    result = result.replace("۰", "0")
    result = result.replace("۱", "1")
    result = result.replace("۲", "2")
    result = result.replace("۳", "3")
    result = result.replace("۴", "4")
    result = result.replace("۵", "5")
    result = result.replace("۶", "6")
    result = result.replace("۷", "7")
    result = result.replace("۸", "8")
    result = result.replace("۹", "9")
    return result
}
