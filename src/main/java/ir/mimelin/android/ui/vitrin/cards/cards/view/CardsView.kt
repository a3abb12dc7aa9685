package ir.mimelin.android.ui.vitrin.cards.cards.view

import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.base.view.MvpView

/**
 * These are the calls the presenter makes to update the card list screen.
 */
interface CardsView: MvpView {

    fun showCards(cards: MutableList<DebitCard>)

    /**
     * The position indexes the adapter's current list.
     */
    fun removeCard(position: Int)

}
