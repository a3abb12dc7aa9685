/*
 * Dagger module that exposes the SignUpPresenter Dagger builds under its SignUpMvpPresenter
 * interface, the type SignUpFragment injects.
 */
package ir.mimelin.android.ui.auth.signup

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.auth.signup.presenter.SignUpMvpPresenter
import ir.mimelin.android.ui.auth.signup.presenter.SignUpPresenter
import ir.mimelin.android.ui.auth.signup.view.SignUpView

@Module
class SignUpPresenterCaster {
    @Provides
    fun cast(presenter: SignUpPresenter<SignUpView>): SignUpMvpPresenter<SignUpView> {
        return presenter
    }
}
