/*
 * Callbacks the numbers presenter uses to fill and shorten the two phone-number lists.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.view

import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.ui.base.view.MvpView

interface NumbersView : MvpView {
    /**
     * userPhone is shown as its own first row above the saved numbers.
     */
    fun showNumbers(saved: ArrayList<UserPhoneNumber>, recently: ArrayList<UserPhoneNumber>, userPhone: String)
    fun removeSavedNumber(position: Int)
    fun removeRecentlyUsedNumber(position: Int)
}
