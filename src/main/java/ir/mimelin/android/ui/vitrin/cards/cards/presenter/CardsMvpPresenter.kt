package ir.mimelin.android.ui.vitrin.cards.cards.presenter

import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsView

/**
 * Contract for the cards list: fetching cards and deleting a card (selectCard).
 */
interface CardsMvpPresenter<V : CardsView> : MvpPresenter<V> {
    fun selectCard(card: BankCard, tabPosition: Int)
    fun fetchCards(forceUpdate: Boolean)
}
