package ir.mimelin.android.ui.profile.tabs.credit.authorize

import ir.mimelin.android.ui.profile.tabs.credit.authorize.presenter.AuthorizePresenter
import ir.mimelin.android.ui.profile.tabs.credit.authorize.presenter.AuthorizePresenterImpl
import ir.mimelin.android.ui.profile.tabs.credit.authorize.view.AuthorizeView

/**
 * Returns the same instance typed as the interface, so code asking for AuthorizePresenter receives
 * this implementation.
 */
class PresenterCaster{
    fun asPresenter(presenter: AuthorizePresenterImpl<AuthorizeView>): AuthorizePresenter<AuthorizeView> {
        return presenter
    }
}
