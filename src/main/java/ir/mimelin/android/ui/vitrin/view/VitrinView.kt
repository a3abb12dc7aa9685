package ir.mimelin.android.ui.vitrin.view

import android.content.Intent
import ir.mimelin.android.data.transaction.BillRequest
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.ui.base.view.MvpView

interface VitrinView : MvpView {
    fun showItems(items: ArrayList<Transaction>)
    fun refreshView()
    /**
     * resultCode is nullable, so the result may arrive without a code.
     */
    fun showCardResult(request: BillRequest, data: Intent, resultCode: Int?)
    override fun showMessage(message: String)
}
