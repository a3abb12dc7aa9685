package ir.mimelin.android.ui.profile.tabs.others.numbers.presenter

import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersView

/**
 * Presenter contract for the numbers list: selecting or deleting a number also takes the row index
 * for the view update.
 */
interface NumbersPresenter<V : NumbersView> : MvpPresenter<V> {
    fun selectNumber(userPhoneNumber: UserPhoneNumber, index:Int)
    fun deleteNumber(userPhoneNumber: UserPhoneNumber, index:Int)
}
