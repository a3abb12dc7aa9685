/*
 * Dagger module binding VerifyPresenter to VerifyMvpPresenter, so code that injects
 * VerifyMvpPresenter<VerifyView> gets the instance Dagger constructs.
 */
package ir.mimelin.android.ui.auth.verify

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.auth.verify.presenter.VerifyMvpPresenter
import ir.mimelin.android.ui.auth.verify.presenter.VerifyPresenter
import ir.mimelin.android.ui.auth.verify.view.VerifyView

@Module
class VerifyPresenterCaster {
    @Provides
    fun cast(presenter: VerifyPresenter<VerifyView>): VerifyMvpPresenter<VerifyView> {
        return presenter
    }
}
