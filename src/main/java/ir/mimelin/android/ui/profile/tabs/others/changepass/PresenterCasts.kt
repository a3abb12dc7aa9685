/*
 * Binds the concrete change-password presenter to its interface so Dagger can inject the interface
 * type wherever it is requested.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.others.changepass.presenter.ChangePasswordPresenter
import ir.mimelin.android.ui.profile.tabs.others.changepass.presenter.ChangePasswordPresenterImpl
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordView

@Module
class PresenterCasts {
    /**
     * Returns the injected instance unchanged; only its static type differs.
     */
    @Provides
    fun asPresenter(presenter: ChangePasswordPresenterImpl<ChangePasswordView>): ChangePasswordPresenter<ChangePasswordView> {
        return presenter
    }
}
