/*
 * Shows a list of IbanAccount items, each bound into its own ShebaNumberView row. The list passed
 * in is the adapter's live backing store, and every mutating method edits it in place and then
 * notifies the RecyclerView so rows rebind. Positions index straight into that list.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.widget.ShebaNumberView

class ShebaAdapter(private val items: MutableList<IbanAccount>, private val context: Context)
    : RecyclerView.Adapter<ShebaAdapter.ShebaViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShebaViewHolder {
        // parent and viewType are not used, so there is one row type and every holder gets a new
        // view built from the adapter's context.
        return ShebaViewHolder(ShebaNumberView(context))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ShebaViewHolder, position: Int) {
        holder.numberView.bind(items[position])
    }

    fun addCard(userIban: IbanAccount) {
        // Inserting at index 0 puts the newest account on top and shifts every existing position
        // up by one.
        items.add(0, userIban)
        notifyItemInserted(0)
        notifyDataSetChanged()
    }

    fun removeCard(position: Int) {
        // position must be in 0 until itemCount, or removeAt throws IndexOutOfBoundsException.
        items.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    fun clearCards() {
        items.clear()
        notifyDataSetChanged()
    }

    fun updateCard(iban: IbanAccount, position: Int) {
        items[position] = iban
        notifyItemChanged(position, iban)
        notifyDataSetChanged()
    }

    fun addCards(data: List<IbanAccount>) {
        // Appends after any current items, which is why showCards clears first when it replaces
        // the list.
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun getCard(position: Int): IbanAccount {
        return items[position]
    }

    class ShebaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This cast holds because onCreateViewHolder only ever builds ShebaNumberView; any other
         * view would throw ClassCastException.
         */
        val numberView = view as ShebaNumberView
    }
}
