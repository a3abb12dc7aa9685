/*
 * Contract for the add-card presenter: saveCard stores a card, and editMode selects the update
 * path instead of insertion.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.presenter

import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardView

interface AddCardMvpPresenter<V : AddCardView> : MvpPresenter<V> {
    fun saveCard(debitCard: BankCard, editMode: Boolean)
}
