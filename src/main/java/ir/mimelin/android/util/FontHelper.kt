/*
 * Loads the app's Vazir font resources as Typeface objects through ResourcesCompat.getFont, with
 * fixed regular, medium and bold shortcuts and one method that takes any font resource id; every
 * result is nullable, as getFont returns it.
 */
package ir.mimelin.android.util

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.res.ResourcesCompat
import ir.mimelin.android.R

object FontHelper {

    @JvmStatic
    fun getRegularTypeface(context: Context): Typeface? {
        return ResourcesCompat.getFont(context, R.font.vazir_regular)
    }

    @JvmStatic
    fun getMediumTypeface(context: Context): Typeface? {
        return ResourcesCompat.getFont(context, R.font.vazir_medium)
    }
    @JvmStatic
    fun getBoldTypeface(context: Context): Typeface? {
        return ResourcesCompat.getFont(context, R.font.vazir_bold)
    }

    @JvmStatic
    fun getTypeface(context: Context, resourceId: Int): Typeface? {
        return ResourcesCompat.getFont(context, resourceId)
    }
}
