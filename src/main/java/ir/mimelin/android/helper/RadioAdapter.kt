/*
 * Shows RadioThumb rows for a list of models and keeps the single-choice state in each model's
 * checked flag. Every change to the list or to a selection ends with notifyDataSetChanged, so all
 * rows bind again from the models. Clicks are passed to the listener, if one is set.
 */
package ir.mimelin.android.helper

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.data.model2.RadioThumbModel
import ir.mimelin.android.widget.RadioThumb

/**
 * The adapter mutates the passed list in place, and items is that same live list.
 */
class RadioAdapter(val items: ArrayList<RadioThumbModel>, private val context: Context) : RecyclerView.Adapter<RadioAdapter.RadioViewHolder>() {

    private var listener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun getListener(): OnItemClickListener? {
        return listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioViewHolder {
        return RadioViewHolder(RadioThumb(context))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RadioViewHolder, position: Int) {
        holder.thumb.bind(items[position])
        holder.thumb.updateSelection(items[position].checked)
        // The lambda captures the position at bind time. The full rebind after each change keeps
        // that captured position current.
        holder.thumb.setOnClickListener {
            getListener()?.onItemClick(position)
        }
    }

    /**
     * If data is the same list as items, clear empties it before addAll, and the adapter ends up
     * empty.
     */
    fun setItems(data: ArrayList<RadioThumbModel>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }


    /**
     * Exactly the item at position becomes checked. A position out of range unchecks every item.
     */
    fun selectItem(position: Int) {
        items.forEachIndexed { index, radioThumbModel ->
            radioThumbModel.checked = position == index
        }
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun deselectAll() {
        for (i in items)
            i.checked = false
        notifyDataSetChanged()
    }

    /**
     * Returns null when nothing is checked.
     */
    fun getSelectedItem(): RadioThumbModel? {
        return items.firstOrNull { it.checked }
    }

    class RadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb: RadioThumb = (itemView as RadioThumb)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
