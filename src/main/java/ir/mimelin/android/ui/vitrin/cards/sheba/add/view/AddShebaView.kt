/*
 * Callback through which the presenter hands back the saved account.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.add.view

import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.ui.base.view.MvpView

interface AddShebaView : MvpView {
    fun returnIban(userIban: IbanAccount)
}
