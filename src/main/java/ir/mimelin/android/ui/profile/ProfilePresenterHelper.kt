/*
 * Dagger module that serves the concrete ProfilePresenterImpl wherever
 * ProfilePresenter<ProfileView> is requested. @JvmWildcard forces a wildcard into the Java return
 * type, so the binding matches the type Dagger sees at injection points.
 */
package ir.mimelin.android.ui.profile

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.presenter.ProfilePresenter
import ir.mimelin.android.ui.profile.presenter.ProfilePresenterImpl
import ir.mimelin.android.ui.profile.view.ProfileView

@Module
class ProfilePresenterHelper {
    @Provides
    fun asProfilePresenter(presenter: ProfilePresenterImpl<ProfileView>): ProfilePresenter<@JvmWildcard ProfileView> {
        return presenter as ProfilePresenter<ProfileView>
    }
}
