/*
 * Presenter contract for the charity screen: getCharityProducts(id) loads charities, plus
 * recurrent schedules in server mode, for the view.
 */
package ir.mimelin.android.ui.vitrin.charity.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.vitrin.charity.view.CharityView

interface CharityPresenterHolder<V : CharityView> : MvpPresenter<V> {
    fun getCharityProducts(id: Int)
}
