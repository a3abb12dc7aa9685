/*
 * RecyclerView adapter that renders ListItemModel rows with ListItemView for the IBAN picker
 * dialog. It keeps no copy: items is the caller's list, and addItems appends to it and redraws
 * every row. All rows use the same holder type, and click handling happens outside the adapter.
 */
package ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.widget.ListItemView

class WithdrawalAdapter(private val items: ArrayList<ListItemModel>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every row gets a ListItemView holder whatever viewType is; itemRecyclerViewType only marks the
     * row kind.
     */
    private fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ListItemView(context))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder only ever returns ItemViewHolder.
        bindItemViewHolder(viewHolder as ItemViewHolder, position)
    }

    private fun bindItemViewHolder(viewHolder: ItemViewHolder, position: Int) {
        // Row position indexes items directly, so the caller's click position maps to the same
        // model.
        viewHolder.listItemView.bind(items[position])
        viewHolder.listItemView.isClickable = true
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemRecyclerViewType
    }

    override fun getItemCount(): Int = items.size

    fun addItems(data: ArrayList<ListItemModel>) {
        // Appends rather than replaces, so adding the same list twice shows each row twice.
        items.addAll(data)
        notifyDataSetChanged()
    }

    class ItemViewHolder(itemView: ListItemView) : RecyclerView.ViewHolder(itemView) {
        val listItemView: ListItemView = itemView
    }

    companion object
}
