/*
 * Declares the presenter contract for the change-password screen, adding one request method to the
 * base presenter.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordView

interface ChangePasswordPresenter<V : ChangePasswordView> : MvpPresenter<V> {
    fun changePassword(currentPass: String, newPass: String)
}
