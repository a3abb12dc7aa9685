/*
 * A Dagger module that provides EditUserPresenterImpl wherever EditUserPresenter is injected, with
 * both bound to EditUserView as the view type.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.others.edituser.presenter.EditUserPresenter
import ir.mimelin.android.ui.profile.tabs.others.edituser.presenter.EditUserPresenterImpl
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserView

@Module
class EditUserPresenterCaster {
    @Provides
    fun asEditUserPresenter(presenter: EditUserPresenterImpl<EditUserView>)
            : EditUserPresenter<EditUserView> {
        return presenter
    }
}
