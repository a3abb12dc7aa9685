/*
 * Callbacks the withdrawal presenter uses to push the IBAN list and current credit to the screen.
 */
package ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view

import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.ui.base.view.MvpView

interface WithdrawalView : MvpView {
    fun showShebaList(ibans: ArrayList<IbanAccount>)

    fun showCredit(amount: Int)


}
