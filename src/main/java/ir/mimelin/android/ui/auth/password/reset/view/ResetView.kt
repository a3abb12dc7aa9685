/*
 * Callback the reset presenter uses after the user is signed in.
 */
package ir.mimelin.android.ui.auth.password.reset.view

import ir.mimelin.android.ui.base.view.MvpView

interface ResetView : MvpView{
    fun navigateToMain()
}
