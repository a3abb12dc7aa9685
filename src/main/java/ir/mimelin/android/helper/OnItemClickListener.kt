package ir.mimelin.android.helper

import android.view.View

/**
 * Hears taps and long presses on the rows of a list (see RecyclerItemClickListener).
 */
interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
    fun onItemLongClick(view: View, position: Int)
}
