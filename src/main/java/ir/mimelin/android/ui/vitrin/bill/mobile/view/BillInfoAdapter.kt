/*
 * Feeds a RecyclerView with one ListItemView row per ListItemModel, setting each row's model,
 * radio state and left text color. The list is held by reference, so later edits made to it by the
 * caller appear once a notify method is called.
 */
package ir.mimelin.android.ui.vitrin.bill.mobile.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.widget.ListItemView

class BillInfoAdapter(private val items: ArrayList<ListItemModel>, private val context: Context) :
    RecyclerView.Adapter<BillInfoAdapter.BillInfoHolder>() {

    override fun onBindViewHolder(holder: BillInfoHolder, position: Int) {
        holder.listItemView.bind(items[position])
        // A null check flag counts as unchecked, so rows without a set value show an empty radio.
        holder.listItemView.setRadioChecked(items[position].isCheckedRightRadio ?: false)
        holder.listItemView.setLeftTextColor(context?.resources?.getColor(R.color.colorPrimary87))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillInfoHolder {
        val listItemView = ListItemView(context)
        return BillInfoHolder(listItemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    class BillInfoHolder(val listItemView: ListItemView) : RecyclerView.ViewHolder(listItemView)
}
