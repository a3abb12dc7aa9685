/*
 * Dagger module that binds the generic presenter to its interface, so
 * OthersMvpPresenter<OthersMvpView> can be injected by returning the injected OthersPresenterImpl
 * unchanged.
 */
package ir.mimelin.android.ui.profile.tabs.others.self

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.others.self.presenter.OthersMvpPresenter
import ir.mimelin.android.ui.profile.tabs.others.self.presenter.OthersPresenterImpl
import ir.mimelin.android.ui.profile.tabs.others.self.view.OthersMvpView

@Module
class PresenterCaster {
    @Provides
    fun asPresenter(presenter: OthersPresenterImpl<OthersMvpView>): OthersMvpPresenter<OthersMvpView> {
        return presenter
    }
}
