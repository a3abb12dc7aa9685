/*
 * RecyclerView adapter that owns the shortcut row models and binds each one to the ListItemView
 * inside a row_shortcuts layout. The activity replaces the contents with clearItems followed by
 * addItems, and drops single rows with removeItem.
 */
package ir.mimelin.android.ui.profile.tabs.others.shortcuts.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.widget.ListItemView

class ShortcutsAdapter(
    private val items: ArrayList<ListItemModel>,
    private val context: Context
) : RecyclerView.Adapter<ShortcutsAdapter.ShortcutsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutsViewHolder {
        return ShortcutsViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_shortcuts,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = items.size

    /**
     * The view type comes from each model, but onCreateViewHolder ignores it and inflates the same
     * row layout for every type.
     */
    override fun getItemViewType(position: Int) = items[position].itemRecyclerViewType

    override fun onBindViewHolder(holder: ShortcutsViewHolder, position: Int) {
        val itemView = holder.listItemView
        itemView.bind(items[position])
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addItems(data: ArrayList<ListItemModel>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * removeAt throws for an index outside items; notifyItemRemoved updates only that row, unlike
     * the full refreshes in clearItems and addItems.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    class ShortcutsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val listItemView: ListItemView = itemView.findViewById(R.id.liv) as ListItemView

        init {
            listItemView.isClickable = true
        }
    }
}
