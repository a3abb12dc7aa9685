package ir.mimelin.android.helper

import android.content.Context
import android.support.v7.widget.GridLayoutManager

/**
 * A grid that fills each row from the right, as Persian text reads.
 */
class RtlGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun isLayoutRTL() = true
}
