/*
 * Turns touches on a RecyclerView's rows into click and long-click callbacks, using a
 * GestureDetector to tell a tap from a long press.
 */
package ir.mimelin.android.helper

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)

    fun onItemLongClick(view: View, position: Int)
}

/**
 * Reports taps and long presses on a list's rows with the row's adapter position.
 */
class RecyclerItemClickListener(context: Context?, recyclerView: RecyclerView, private val listener: OnItemClickListener) :
    RecyclerView.OnItemTouchListener {

    /**
     * A null context falls back to the list's own.
     */
    private val gestureDetector = GestureDetector(context ?: recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true here is what makes onTouchEvent report the tap in onInterceptTouchEvent.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child))
        }
    })

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        val child = view.findChildViewUnder(e.x, e.y)
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position may be -1 (RecyclerView.NO_POSITION) if the row is being removed.
            listener.onItemClick(child, view.getChildAdapterPosition(child))
        }
        // Never intercepts, so the list still scrolls and rows keep their own touch handling.
        return false
    }

    override fun onTouchEvent(view: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
