/*
 * Dagger module that binds the injected WithdrawalPresenterImpl, fixed to WithdrawalView, as the
 * WithdrawalMvpPresenter<WithdrawalView> that WithdrawalActivity's injected field asks for.
 */
package ir.mimelin.android.ui.profile.tabs.credit.withdrawal

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.presenter.WithdrawalMvpPresenter
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.presenter.WithdrawalPresenterImpl
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalView

/**
 * Exposes the withdrawal presenter implementation through its MVP interface.
 */
@Module
class PresenterCaster {
    @Provides
    fun asPresenter(presenter: WithdrawalPresenterImpl<WithdrawalView>): WithdrawalMvpPresenter<WithdrawalView> {
        // The same instance is returned unchanged; only its static type narrows to the interface.
        return presenter
    }
}
