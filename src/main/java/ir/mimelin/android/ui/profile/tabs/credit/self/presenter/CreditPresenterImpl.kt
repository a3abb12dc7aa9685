/*
 * Drives the credit screen, first from the cached profile and then from the server. onViewPrepared
 * pushes the stored verification status and credit to the attached view. loadCredit fetches user
 * info and, on success, overwrites the cached profile before updating the view, so later
 * onViewPrepared calls show the fresh values. Both paths reach the view only through safe calls,
 * so nothing happens while no view is attached.
 */
package ir.mimelin.android.ui.profile.tabs.credit.self.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.UserInfoResponse
import ir.mimelin.android.helper.VerificationStatus
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.profile.tabs.credit.self.view.CreditView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class CreditPresenterImpl<V : CreditView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CreditPresenter<V> {

    override fun onViewPrepared() {
        super.onViewPrepared()

        // The cached user may be null; both view calls then receive null and the view shows its
        // placeholders.
        val userInfo = dataManager.userInfo

        view?.showAuthStatus(VerificationStatus.fromValue(userInfo?.verificationStatus))
        view?.showCredit(userInfo?.credit)
    }


    override fun loadCredit() {
        compositeDisposable.add(dataManager.getUserInfo2()
            .compose(schedulerProvider.applySchedulers<UserInfoResponse>())
            .subscribeWith(object : BaseObserver<UserInfoResponse>(view) {
                override fun handleResponse(response: UserInfoResponse) {
                    // store the fresh profile and show it, or fall back to the empty state
                    val user = response?.user
                    // A null response, a false success flag or a missing user each count as
                    // failure and clear the session.
                    if (response != null && response.success && user != null) {
                        dataManager.userInfo = user
                        view?.showCredit(user.credit)
                        view?.showAuthStatus(VerificationStatus.fromValue(user.verificationStatus))

                    } else {
                        clearSession()
                        view?.showEmptyState()
                    }
                }
            })
        )
    }
}
