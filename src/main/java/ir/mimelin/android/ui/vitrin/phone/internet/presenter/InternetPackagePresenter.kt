/*
 * Presenter contract for the internet-package screen: the BasePresenter2 lifecycle plus one action
 * that submits a package request.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.presenter

import ir.mimelin.android.data.transaction.NetPackageTransactionRequest
import ir.mimelin.android.ui.base.presenter.BasePresenter2
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetPackageView

interface InternetPackagePresenter<V : InternetPackageView> : BasePresenter2<V> {
    fun submitRequest(request: NetPackageTransactionRequest)
}
