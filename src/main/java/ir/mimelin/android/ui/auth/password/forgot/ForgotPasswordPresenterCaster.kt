/*
 * Dagger module that provides the concrete ForgotPresenter for ForgotView under its
 * ForgotMvpPresenter interface, in the same way as the login module, so injection targets depend
 * only on the interface type.
 */
package ir.mimelin.android.ui.auth.password.forgot

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.auth.password.forgot.presenter.ForgotMvpPresenter
import ir.mimelin.android.ui.auth.password.forgot.presenter.ForgotPresenter
import ir.mimelin.android.ui.auth.password.forgot.view.ForgotView

@Module
class ForgotPasswordPresenterCaster {

    @Suppress("UNCHECKED_CAST")
    @Provides
    fun toPresenter(presenter: ForgotPresenter<ForgotView>): ForgotMvpPresenter<ForgotView> {

        return presenter as ForgotMvpPresenter<ForgotView>
    }
}
