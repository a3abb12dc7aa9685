/*
 * Contract through which the presenter hands the view a mobile bill request together with its
 * bills, which may be null or empty.
 */
package ir.mimelin.android.ui.vitrin.bill.mobile.view

import ir.mimelin.android.data.bills.BillsResponse
import ir.mimelin.android.data.transaction.BillMobileRequest
import ir.mimelin.android.ui.base.view.MvpView

interface MobileBillView : MvpView {
    fun showBill(billMobileRequest: BillMobileRequest, bills: ArrayList<BillsResponse.Bill>?)
}
