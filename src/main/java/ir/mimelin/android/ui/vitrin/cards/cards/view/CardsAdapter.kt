/*
 * Shows a mutable list of bank cards in a RecyclerView, each row a DebitCardView built from the
 * adapter's context and filled by its bind call. The mutation methods change the list passed in,
 * in place, and then notify the RecyclerView so the rows redraw.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.widget.DebitCardView

class CardsAdapter(private val items: MutableList<BankCard>, private val context: Context)
    : RecyclerView.Adapter<CardsAdapter.CardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(DebitCardView(context))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.cardView.bind(items[position])
    }

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder builds every item view as a DebitCardView.
         */
        val cardView: DebitCardView = itemView as DebitCardView
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so changes made through it bypass the change notifications.
     */
    fun currentItems() = items

    fun addCards(data: List<BankCard>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun addCard(debitCard: BankCard) {
        // New cards go in at index 0, so the newest card shows at the top.
        items.add(0, debitCard)
        notifyItemInserted(0)
    }

    fun updateCard(holder: BankCard, position: Int) {
        items[position] = holder
        notifyItemChanged(position, holder)
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    fun getCard(position: Int) = items[position]
}
