package ir.mimelin.android.ui.auth.password.forgot.presenter

import ir.mimelin.android.ui.auth.password.forgot.view.ForgotView
import ir.mimelin.android.ui.base.presenter.BasePresenter2

interface ForgotMvpPresenter<V : ForgotView> : BasePresenter2<V> {
    /**
     * Requests a reset code; on success the view opens password reset.
     */
    fun sendResetCode(phone: String)
}
