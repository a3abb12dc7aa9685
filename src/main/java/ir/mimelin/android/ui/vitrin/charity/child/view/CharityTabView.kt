/*
 * Display contract for one charity tab, for showing a recurrent payment, charity edit data or a
 * single item, and for scrolling to a position.
 */
package ir.mimelin.android.ui.vitrin.charity.child.view

import ir.mimelin.android.data.remote.charity.EditRecurrentCharityRequest
import ir.mimelin.android.data.remote.charity.RecurrentPayment
import ir.mimelin.android.ui.base.view.MvpView

interface CharityTabView : MvpView {
    fun showRecurrentPayment(recurrentPayment: RecurrentPayment)
    fun showCharity(it: EditRecurrentCharityRequest?)
    fun showItem(recurrentPaymentList: RecurrentPayment?)
    fun scrollToPosition(position: Int)
}
