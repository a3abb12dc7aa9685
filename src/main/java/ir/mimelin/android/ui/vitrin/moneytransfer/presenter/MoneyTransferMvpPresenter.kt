/*
 * Presenter contract for the money-transfer screen, adding submitPayment to the base presenter
 * lifecycle.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.presenter

import ir.mimelin.android.ui.base.presenter.BasePresenter2
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferView

interface MoneyTransferMvpPresenter<V : MoneyTransferView> : BasePresenter2<V> {
    fun submitPayment()
}
