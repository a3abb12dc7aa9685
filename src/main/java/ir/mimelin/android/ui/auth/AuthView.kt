/*
 * Builds the auth screen's layout in code: a CustomToolbar tinted with the theme's colorPrimary
 * sits above a FrameLayout that fills the rest of the screen. The FrameLayout carries the
 * container id that AuthActivity uses to place its pages. Both views are public, so the activity
 * can drive the toolbar and the container.
 */
package ir.mimelin.android.ui.auth

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.LinearLayout

import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.VerticalLinearLayout

@SuppressLint("ViewConstructor")
class AuthView @JvmOverloads constructor(context: Context,
                                         attrs: AttributeSet? = null,
                                         defStyleAttr: Int = 0) : VerticalLinearLayout(context, attrs, defStyleAttr) {

    lateinit var mToolbar: CustomToolbar
    lateinit var mContainer: FrameLayout

    init {
        initViews()
    }

    private fun initViews() {
        val context = context

        mToolbar = CustomToolbar(context)
        val typedValue = TypedValue()
        // Reads colorPrimary from the theme. getColor falls back to 0 when the value cannot be
        // resolved, and recycle hands the TypedArray back for reuse, so it must not be read after
        // that call.
        val a = getContext().obtainStyledAttributes(typedValue.data, intArrayOf(R.attr.colorPrimary))
        val color = a.getColor(0, 0)
        a.recycle()

        mToolbar.setBackgroundColor(color)
        mToolbar.elevation = 0f

        mContainer = FrameLayout(context)
        mContainer.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // This id must match the one AuthActivity passes to replaceFragment, or the first page has
        // no container to go into.
        mContainer.id = android.support.design.R.id.container

        // Added in this order, the toolbar sits above the container in the vertical layout.
        addView(mToolbar)
        addView(mContainer)
    }
}
