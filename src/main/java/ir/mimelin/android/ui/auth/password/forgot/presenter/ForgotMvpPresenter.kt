/*
 * Declares the presenter contract for the forgot-password screen: one call that requests a reset
 * code for a phone.
 */
package ir.mimelin.android.ui.auth.password.forgot.presenter

import ir.mimelin.android.ui.auth.password.forgot.view.ForgotView
import ir.mimelin.android.ui.base.presenter.MvpPresenter

interface ForgotMvpPresenter<V : ForgotView> : MvpPresenter<V> {
    fun sendResetCode(phone: String)
}
