/*
 * Contract for the list screen's presenter: render the cached accounts, refresh them from the
 * server, and delete one at a given list position.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.presenter

import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.ui.base.presenter.BasePresenter2
import ir.mimelin.android.ui.vitrin.cards.sheba.view.ShebaView

interface ShebaMvpPresenter<V : ShebaView> : BasePresenter2<V> {
    fun showShebaList()
    fun fetchShebaList()
    fun deleteSheba(sheba: IbanAccount, position: Int)
}
