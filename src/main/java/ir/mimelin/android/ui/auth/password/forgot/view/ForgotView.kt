/*
 * Callback the forgot-password presenter uses to move on to resetting.
 */
package ir.mimelin.android.ui.auth.password.forgot.view

import ir.mimelin.android.ui.base.view.MvpView

interface ForgotView : MvpView{
    fun openResetPassword(phone: String)
}
