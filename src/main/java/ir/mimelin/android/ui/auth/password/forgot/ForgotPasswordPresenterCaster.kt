package ir.mimelin.android.ui.auth.password.forgot

import ir.mimelin.android.ui.auth.password.forgot.presenter.ForgotMvpPresenter
import ir.mimelin.android.ui.auth.password.forgot.presenter.ForgotPresenter
import ir.mimelin.android.ui.auth.password.forgot.view.ForgotView

class ForgotPasswordPresenterCaster {

    @Suppress("UNCHECKED_CAST")
    fun toPresenter(presenter: ForgotPresenter<ForgotView>): ForgotMvpPresenter<ForgotView> {

        // The generic argument is not checked at runtime, which is why the unchecked warning is
        // suppressed.
        return presenter as ForgotMvpPresenter<ForgotView>
    }
}
