/*
 * View contract for the internet-package screen. The presenter calls showPackages with saved
 * numbers once prepared, and showPurchaseResult with the submitted request and its fetched
 * categories, which may be null.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.view

import ir.mimelin.android.data.bills.PackagesResponse
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.data.transaction.NetPackageTransactionRequest
import ir.mimelin.android.ui.base.view.MvpView

interface InternetPackageView : MvpView {
    fun showPurchaseResult(request: NetPackageTransactionRequest, packages: ArrayList<PackagesResponse.Category>?)
    fun showPackages(favoriteNumbers: ArrayList<UserPhoneNumber>, usedNumbers: ArrayList<UserPhoneNumber>, phoneNumber: String)
}
