/*
 * RecyclerView adapter that shows each VitrinItemModel in a VitrinItemView built in code and
 * passes the shared click listener on every bind. The list is held by reference. setItem replaces
 * an entry in place and notifies only that position.
 */
package ir.mimelin.android.ui.vitrin.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import ir.mimelin.android.ui.useful.models.VitrinItemModel
import ir.mimelin.android.widget.VitrinItemView

class VitrinAdapter(private val items: ArrayList<VitrinItemModel>, private val context: Context, private val onItemClickListener: VitrinItemView.OnItemClickListener) : RecyclerView.Adapter<VitrinAdapter.VitrinViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VitrinViewHolder =
            VitrinViewHolder(VitrinItemView(context))

    override fun onBindViewHolder(holder: VitrinViewHolder, position: Int) {
        holder.view.bind(items[position], onItemClickListener)
    }

    override fun getItemCount(): Int = items.size

    /**
     * position must be in 0 until itemCount, or the ArrayList throws IndexOutOfBoundsException.
     */
    fun setItem(position: Int, itemModel: VitrinItemModel) {
        items[position] = itemModel
        notifyItemChanged(position)
    }

    fun getItem(position: Int): VitrinItemModel = items[position]

    class VitrinViewHolder(val view: VitrinItemView) : RecyclerView.ViewHolder(view)
}
