/*
 * Lets the presenter show a loaded card list or drop one removed card.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.view

import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.ui.base.view.MvpView

interface CardsView: MvpView {

    fun showCards(cards: List<BankCard>)

    fun removeCard(position: Int)

}
