/*
 * Shows the stored profile on the edit-user screen and submits name changes. onViewPrepared reads
 * the profile that dataManager holds in userInfo. updateName sends a one-field update and, on
 * success, writes the new name into that same cached profile, then closes the view.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser.presenter

import android.os.Handler
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class EditUserPresenterImpl<V : EditUserView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerTransformer, disposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, disposable), EditUserPresenter<V> {
    /**
     * Runs super.onViewPrepared() first, then shows the stored user info and phone.
     */
    override fun onViewPrepared() {
        super.onViewPrepared()
        // userInfo may still be null if no profile has been cached yet.
        view?.showUserInfo(dataManager.userInfo, dataManager.userPhone)
    }

    override fun updateName(fullname: String) {
        // Outside server mode nothing is sent and the cached name is left unchanged; the screen
        // just leaves its loading state.
        if (!dataManager.isServerMode()) {
            view?.hideProgress()
            view?.showContent()
            return
        }
        view?.showProgress()
        val fields = HashMap<String, String>()
        fields["name"] = fullname
        compositeDisposable.add(dataManager.updateUserInfo(fields)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<SuccessResponse>(view) {
                    override fun handleResponse(response: SuccessResponse) {
                        // The progress indicator is hidden whether or not the update succeeded.
                        view?.hideProgress()
                        response?.let {
                            if (response.success) {
                                // The server's info message is preferred, with a local string as
                                // the fallback.
                                view?.showTitle(it.info
                                        ?: Base.get().getString(R.string.successfully_saved))
                                val profile = dataManager.userInfo
                                // If no profile is cached, the safe call skips the assignment and
                                // null is written back.
                                profile?.name = fullname
                                dataManager.userInfo = profile
                                // Closes the screen 2000 ms later so the success title stays
                                // visible first; Handler() binds to the looper of the thread
                                // running handleResponse.
                                Handler().postDelayed({ view?.finish() }, 2000)
                            }
                        }
                    }

                }))
    }
}
