package ir.mimelin.android.helper

import android.content.Context
import android.support.v7.widget.GridLayoutManager

/**
 * A grid laid out right to left, as Persian reads.
 */
class RtlGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun isLayoutRTL(): Boolean = true
}
