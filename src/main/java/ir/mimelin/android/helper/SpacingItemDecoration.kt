package ir.mimelin.android.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import ir.mimelin.android.R

/**
 * A thin line between rows, kept clear of the row's start by insetDp (the rows' icon side, on
 * the right).
 */
class SpacingItemDecoration(context: Context, insetDp: Float) : RecyclerView.ItemDecoration() {

    private val inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, insetDp, context.resources.displayMetrics)
    private val size = context.resources.getDimensionPixelSize(R.dimen.divider_size)
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.colorBlack08) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, parent.width - parent.paddingRight - inset, top + size, paint)
        }
    }
}
