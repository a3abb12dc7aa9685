/*
 * Dagger module that lets consumers inject the SelfUserIdsPresenter interface: castPresenter takes
 * the injected SelfUserIdsPresenterImpl bound to UserIdsView and returns it unchanged as that
 * interface.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.self

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.user_ids.self.presenter.SelfUserIdsPresenter
import ir.mimelin.android.ui.profile.tabs.user_ids.self.presenter.SelfUserIdsPresenterImpl
import ir.mimelin.android.ui.profile.tabs.user_ids.self.view.UserIdsView

@Module
class SelfUserIdsPresenterCaster {
    @Provides
    fun castPresenter(presenter: SelfUserIdsPresenterImpl<UserIdsView>): SelfUserIdsPresenter<UserIdsView> {
        return presenter
    }
}
