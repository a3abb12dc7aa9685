/*
 * Presenter contract for saving a phone number, where isEdit chooses between editing an existing
 * entry and adding a new one.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.add.presenter

import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberView

interface AddNumberPresenter<V : AddNumberView> : MvpPresenter<V> {
    fun saveNumber(userPhoneNumber: UserPhoneNumber, isEdit: Boolean)
}
