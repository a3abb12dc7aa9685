package ir.mimelin.android.ui.profile

import ir.mimelin.android.ui.profile.presenter.ProfilePresenter
import ir.mimelin.android.ui.profile.presenter.ProfilePresenterImpl
import ir.mimelin.android.ui.profile.view.ProfileView

class ProfilePresenterHelper {
    /**
     * This is an upcast: the Impl already implements ProfilePresenter, so the cast always
     * succeeds.
     */
    fun asProfilePresenter(presenter: ProfilePresenterImpl<ProfileView>): ProfilePresenter<ProfileView> {
        return presenter as ProfilePresenter<ProfileView>
    }
}
