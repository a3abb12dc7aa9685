/*
 * Presenter contract for setting a new password from a reset code sent to a phone.
 */
package ir.mimelin.android.ui.auth.password.reset.presenter

import ir.mimelin.android.ui.auth.password.reset.view.ResetView
import ir.mimelin.android.ui.base.presenter.MvpPresenter

interface ResetMvpPresenter<V : ResetView> : MvpPresenter<V> {
    fun resetPassword(code: String, password: String, phone: String)
}
