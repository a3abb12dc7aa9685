/*
 * A vertical layout that builds a toolbar, a tab strip and a view pager in code and stacks them in
 * that order. The toolbar and the tabs share one background color read from the theme's
 * colorPrimary. They also get the same elevation on newer platforms. The three views are exposed
 * as lateinit properties that are assigned during init, so callers can configure them after
 * construction.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.TypedValue
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomTabLayout
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.VerticalLinearLayout

class TabedActivityView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : VerticalLinearLayout(context, attrs, defStyleAttr) {

    lateinit var mToolbar: CustomToolbar
    lateinit var mTabLayout: CustomTabLayout
    lateinit var mViewPager: ViewPager

    init {
        setupViews()
    }

    private fun setupViews() {
        // Set inside the toolbar block and reused for the tab background, so the toolbar has to be
        // built first.
        var color = 0
        mToolbar = CustomToolbar(context).apply {
            val value = TypedValue()
            context.obtainStyledAttributes(value.data, intArrayOf(R.attr.colorPrimary)).run {
                // Falls back to 0, a transparent color, if the theme lacks colorPrimary. The typed
                // array is recycled right after this read.
                color = getColor(0, 0)
                recycle()
                // Zero here is only temporary: the tab layout block below gives the toolbar the
                // toolbar_elevation value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) elevation = 0f
                setBackgroundColor(color)
            }
        }

        mTabLayout = CustomTabLayout(context).apply {
            // The elevation property only exists from Lollipop on, so older versions keep no
            // elevation at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = context.resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat()
                mToolbar.elevation = context.resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat()
            }
            background = ColorDrawable(color)
            setSelectedTabIndicatorColor(context.resources.getColor(R.color.colorWhite))
        }

        mViewPager = ViewPager(context).apply {
            // A ViewPager needs an id so that fragment-based adapters and state restoration can
            // work.
            id = R.id.view_pager
            mToolbar.setIcon(R.drawable.ic_back_right_24)
            // Keeps up to three pages on each side of the current page alive.
            offscreenPageLimit = 3
        }
        // The order of the addView calls sets the top-to-bottom order in the vertical layout.
        addView(mToolbar)
        addView(mTabLayout)
        addView(mViewPager)
    }
}
