/*
 * View contract for login: the standard MvpView plus navigation to the main screen.
 */
package ir.mimelin.android.ui.auth.login.view

import ir.mimelin.android.ui.base.view.MvpView

interface LoginView : MvpView {
    fun openMainActivity()
}
