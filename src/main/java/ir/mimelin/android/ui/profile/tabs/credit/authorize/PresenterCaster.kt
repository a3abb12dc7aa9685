/*
 * Dagger module that hands the injected AuthorizePresenterImpl out as the AuthorizePresenter
 * interface, so consumers depend only on that interface.
 */
package ir.mimelin.android.ui.profile.tabs.credit.authorize

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.credit.authorize.presenter.AuthorizePresenter
import ir.mimelin.android.ui.profile.tabs.credit.authorize.presenter.AuthorizePresenterImpl
import ir.mimelin.android.ui.profile.tabs.credit.authorize.view.AuthorizeView

@Module
class PresenterCaster{
    /**
     * Returns the same instance it receives; Dagger builds the implementation through its
     * injectable constructor.
     */
    @Provides
    fun asPresenter(presenter: AuthorizePresenterImpl<AuthorizeView>): AuthorizePresenter<AuthorizeView> {
        return presenter
    }
}
