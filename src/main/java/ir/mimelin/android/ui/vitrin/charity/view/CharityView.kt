/*
 * Display contract the charity presenter calls with the charity list and recurrent payments.
 */
package ir.mimelin.android.ui.vitrin.charity.view

import ir.mimelin.android.data.remote.charity.Charity
import ir.mimelin.android.data.remote.charity.RecurrentPayment
import ir.mimelin.android.ui.base.view.MvpView

interface CharityView : MvpView {
    fun showCharities(charities: ArrayList<Charity>, recurrentPayments: ArrayList<RecurrentPayment>)
}
