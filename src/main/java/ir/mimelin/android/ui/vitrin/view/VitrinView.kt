package ir.mimelin.android.ui.vitrin.view

import android.content.Intent
import ir.mimelin.android.data.transaction.BillRequest
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.ui.base.view.MvpView

interface VitrinView : MvpView {
    fun showItems(items: ArrayList<Transaction>)
    fun refreshView()
    /**
     * data and resultCode are nullable, so the result may arrive without an intent or a code.
     */
    fun showCardResult(request: BillRequest, data: Intent?, resultCode: Int?)
    fun showMessage(message: String)
}
