/*
 * A ScrollView with fading edges, scroll bars and overscroll turned off that never intercepts
 * touches meant for its children. onScrollChanged keeps the atTop and atBottom flags current.
 * onTouchEvent reads atTop and, whenever the view is not at the top, stops the parent from taking
 * over the gesture.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

class BottomSheetScrollView : ScrollView {
    /**
     * Starts true because a new view has not scrolled. After that, only onScrollChanged updates
     * it.
     */
    private var atTop = true
    private var atBottom: Boolean = false

    constructor(context: Context) : super(context) {
        setupScrollView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupScrollView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setupScrollView()
    }

    fun setupScrollView() {
        setFadingEdgeLength(0)
        isVerticalFadingEdgeEnabled = false
        setHorizontalFadingEdgeEnabled(false)
        isVerticalScrollBarEnabled = false
        setOverScrollMode(OVER_SCROLL_NEVER)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // At the top, the parent may still intercept, so a drag there can move the enclosing
        // container instead.
        if (!atTop) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Requires at least one child. For example, a child bottom of 1000 with height 400 and
        // scrollY 600 gives 0.
        val verticalBottomOffset = (getChildAt(childCount - 1) as View).bottom - (height + scrollY)

        atTop = false
        atBottom = false

        // At the bottom is checked first. When the content exactly fits (offset 0 at scrollY 0),
        // atBottom is true and atTop is false.
        if (verticalBottomOffset == 0) {
            atBottom = true
        } else if (scrollY <= 0) {
            atTop = true
        }

        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
