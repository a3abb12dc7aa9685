/*
 * Dagger module that lets code ask for ResetMvpPresenter and receive the injected ResetPresenter.
 */
package ir.mimelin.android.ui.auth.password.reset

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.auth.password.reset.presenter.ResetMvpPresenter
import ir.mimelin.android.ui.auth.password.reset.presenter.ResetPresenter
import ir.mimelin.android.ui.auth.password.reset.view.ResetView

@Module
class ResetPresenterCaster {
    // Exposes the presenter through its MVP interface
    @Provides
    fun castPresenter(presenter: ResetPresenter<ResetView>): ResetMvpPresenter<ResetView> {
        // Returns the same instance, so no second presenter is built here.
        return presenter
    }
}
