/*
 * Callbacks the add/edit card screen offers: return a saved card, prefill the owner name.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.view

import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.ui.base.view.MvpView

interface AddCardView : MvpView {
    fun showUpdate(debitCard: BankCard)
    fun fillOwnerName(ownerName: String?)
}
