/*
 * Reads the stored user profile when the view is prepared and passes its verification status to
 * the view. Scheduling and disposable handling come from BasePresenter through the constructor
 * arguments.
 */
package ir.mimelin.android.ui.profile.tabs.credit.authorize.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.helper.VerificationStatus
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.profile.tabs.credit.authorize.view.AuthorizeView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class AuthorizePresenterImpl<V : AuthorizeView> @Inject constructor(
  dataManager: DataManager,
  schedulerProvider: SchedulerTransformer,
  disposable: CompositeDisposable
) :
        BasePresenter<V>(dataManager, schedulerProvider, disposable), AuthorizePresenter<V> {

    /**
     * Runs the base preparation first, then pushes the current status to the view in the same
     * call.
     */
    override fun onViewPrepared() {
        super.onViewPrepared()
        val userProfile = dataManager.userInfo
        // Both the profile and the view may be null. A missing profile passes null into fromValue,
        // and a detached view skips the update.
        view?.showUpdate(VerificationStatus.fromValue(userProfile?.verificationStatus))
    }
}
