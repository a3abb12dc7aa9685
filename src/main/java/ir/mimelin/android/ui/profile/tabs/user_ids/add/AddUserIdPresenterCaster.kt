/*
 * Dagger module that lets consumers inject the AddUserIdPresenter interface: castPresenter takes
 * the injected AddUserIdPresenterImpl bound to AddUserIdView and returns it unchanged as that
 * interface.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.user_ids.add.presenter.AddUserIdPresenter
import ir.mimelin.android.ui.profile.tabs.user_ids.add.presenter.AddUserIdPresenterImpl
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdView

@Module
class AddUserIdPresenterCaster {
    @Provides
    fun castPresenter(presenter: AddUserIdPresenterImpl<AddUserIdView>): AddUserIdPresenter<AddUserIdView> {
        return presenter
    }
}
