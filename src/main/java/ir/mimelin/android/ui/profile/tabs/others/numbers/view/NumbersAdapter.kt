/*
 * Displays ListItemModel rows in ListItemView cells and reports a tap on a row's left icon to
 * listener as a position. The backing list is owned and changed here, while callers keep their own
 * model list in the same order. Each mutator ends with notifyDataSetChanged, so the whole list is
 * rebound after every change.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.widget.ListItemView

class NumbersAdapter(private val items: ArrayList<ListItemModel>,
                     private val context: Context) : RecyclerView.Adapter<NumbersAdapter.NumberViewHolder>() {

    /**
     * While this is null, taps are ignored.
     */
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberViewHolder = NumberViewHolder(ListItemView(context))

    override fun onBindViewHolder(holder: NumberViewHolder, position: Int) {
        holder.listItemView.bind(items[position])

        holder.listItemView.mLeftIconClickListener = object : ListItemView.OnLeftIconClickListener {
            // Reports the position captured when the row was bound.
            override fun onClick() = listener?.onItemClick(position) ?: Unit
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].itemRecyclerViewType

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * position must lie within items, or the assignment throws.
     */
    fun updateItem(item: ListItemModel, position: Int) {
        items[position] = item
        notifyItemChanged(position, item)
        notifyDataSetChanged()
    }

    fun addItem(item: ListItemModel) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addItems(data: ArrayList<ListItemModel>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    class NumberViewHolder(val listItemView: ListItemView) : RecyclerView.ViewHolder(listItemView) {
        init {
            listItemView.isClickable = true
        }
    }

}
