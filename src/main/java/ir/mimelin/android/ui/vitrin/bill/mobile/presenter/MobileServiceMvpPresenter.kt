/*
 * Presenter contract for the phone bill screen, where the view asks for the bills of a phone
 * number and operator.
 */
package ir.mimelin.android.ui.vitrin.bill.mobile.presenter

import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.vitrin.bill.mobile.view.MobileBillView

interface MobileServiceMvpPresenter<V : MobileBillView> : MvpPresenter<V> {

    fun loadServiceInfo(phone: String, operator: Operator)
}
