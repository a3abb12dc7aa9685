package ir.mimelin.android.helper

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View

/**
 * Leaves [spaceDp] of room below a list's last row, so the bottom bar or button doesn't cover it.
 */
class SpacingItemDecoration(context: Context, spaceDp: Float) : RecyclerView.ItemDecoration() {
    private val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, context.resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) outRect.bottom = space
    }
}
