/*
 * Dagger module that exposes the concrete LoginPresenter for LoginView under the LoginMvpPresenter
 * interface, so LoginFragment's injected presenter field gets the interface type.
 */
package ir.mimelin.android.ui.auth.login

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.auth.login.presenter.LoginMvpPresenter
import ir.mimelin.android.ui.auth.login.presenter.LoginPresenter
import ir.mimelin.android.ui.auth.login.view.LoginView

@Module
class LoginPresenterCaster {

    @Suppress("UNCHECKED_CAST")
    @Provides
    public fun toPresenter(presenter: LoginPresenter<LoginView>): LoginMvpPresenter<LoginView> {

        return presenter as LoginMvpPresenter<LoginView>
    }
}
