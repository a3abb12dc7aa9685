/*
 * A TabLayout that paints its background a solid color taken from the theme's colorPrimary. The
 * @JvmOverloads constructor gives the one-, two- and three-argument forms that inflation needs.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.design.widget.TabLayout
import android.util.AttributeSet
import ir.mimelin.android.R
import ir.mimelin.android.util.getThemeColor

class CustomTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    init {
        applyThemeBackground()
    }

    /**
     * init runs after the TabLayout constructor, so this replaces any background set through XML
     * or style.
     */
    fun applyThemeBackground() {
        background = ColorDrawable(context.getThemeColor(R.attr.colorPrimary))
    }
}
