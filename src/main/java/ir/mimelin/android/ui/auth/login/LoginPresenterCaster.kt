package ir.mimelin.android.ui.auth.login

import ir.mimelin.android.ui.auth.login.presenter.LoginMvpPresenter
import ir.mimelin.android.ui.auth.login.presenter.LoginPresenter
import ir.mimelin.android.ui.auth.login.view.LoginView

class LoginPresenterCaster {

    @Suppress("UNCHECKED_CAST")
    public fun toPresenter(presenter: LoginPresenter<LoginView>): LoginMvpPresenter<LoginView> {

        // LoginPresenter implements LoginMvpPresenter with the same view type, so this cast always
        // succeeds.
        return presenter as LoginMvpPresenter<LoginView>
    }
}
