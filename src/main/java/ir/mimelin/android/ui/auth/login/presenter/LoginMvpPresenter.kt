/*
 * Contract for the login presenter: BasePresenter2 plus one login action taking a phone and a
 * password.
 */
package ir.mimelin.android.ui.auth.login.presenter

import ir.mimelin.android.ui.auth.login.view.LoginView
import ir.mimelin.android.ui.base.presenter.BasePresenter2

interface LoginMvpPresenter<V: LoginView> : BasePresenter2<V> {
    fun login(phone: String, password: String)
}
