/*
 * Contract for the add/edit screen's presenter, where a single call saves an account and the flag
 * picks creating or updating.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.add.presenter

import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.ui.base.presenter.BasePresenter2
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaView

interface ShebaAddMvpPresenter<V : AddShebaView> : BasePresenter2<V> {
    fun saveSheba(sheba: IbanAccount, edit: Boolean)
}
