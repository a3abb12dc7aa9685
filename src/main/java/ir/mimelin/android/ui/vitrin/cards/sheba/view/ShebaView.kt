/*
 * Declares the view callbacks that replace the whole IbanAccount list and report one removed
 * position.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.view

import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.ui.base.view.MvpView

interface ShebaView : MvpView {
    fun showCards(cards: List<IbanAccount>)
    fun onCardRemoved(userIban: IbanAccount, position: Int)
}
