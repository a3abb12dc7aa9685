/*
 * When the profile view is prepared, reads the stored user info and settings from DataManager and
 * hands them straight to the view. No request is made here, so what appears is whatever
 * DataManager currently holds.
 */
package ir.mimelin.android.ui.profile.presenter

import ir.mimelin.android.ui.profile.view.ProfileView

class ProfilePresenterImpl<V : ProfileView> @javax.inject.Inject constructor(

        dataManager: ir.mimelin.android.data.DataManager,
        schedulerProvider: ir.mimelin.android.util.SchedulerTransformer,
        compositeDisposable: io.reactivex.disposables.CompositeDisposable
) : ir.mimelin.android.ui.base.presenter.BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ProfilePresenter<V> {

    override fun onViewPrepared() {
        super.onViewPrepared()

        // load user info
        val userProfile = dataManager.userInfo
        // If the user info or its credit chain is null, the view receives null arguments; if no
        // view is attached, nothing is shown.
        view?.showMessage(userProfile?.credit?.current?.toString(), userProfile?.name)

        // load settings
        val setting = dataManager.setting
        view?.showSettings(setting)

    }


}
