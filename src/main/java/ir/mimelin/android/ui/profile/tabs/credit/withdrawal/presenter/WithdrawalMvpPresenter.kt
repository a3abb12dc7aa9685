/*
 * Presenter contract for the withdrawal screen, adding one request for the user's saved IBAN list.
 */
package ir.mimelin.android.ui.profile.tabs.credit.withdrawal.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalView

interface WithdrawalMvpPresenter<V : WithdrawalView> : MvpPresenter<V> {
    fun loadShebaList()
}
