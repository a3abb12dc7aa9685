/*
 * Drives the main screen from DataManager's session state. attachView branches on mode. In server
 * mode it shows the stored phone and name and refreshes the user's info. In server or guest mode
 * it checks the app version. Otherwise it shows the empty state. Each request is a DataManager
 * stream composed with applySchedulers() and added to compositeDisposable, and results reach the
 * screen only through the nullable view reference. Version results are saved in the settings
 * object from dataManager.setting, whose popup counter limits how often the optional update prompt
 * appears.
 */
package ir.mimelin.android.ui.main.presenter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.data.model.UserInfoResponse
import ir.mimelin.android.data.model.update.VersionCheckResponse
import ir.mimelin.android.data.remote.model.UserProfile
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.main.view.ForceUpdateView
import ir.mimelin.android.util.SchedulerTransformer
import retrofit2.Response
import javax.inject.Inject

class MainPresenter<V : ForceUpdateView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), MainMvpPresenter<V> {

    override fun attachView(mvpView: V) {
        super.attachView(mvpView)
        when {
            // Guest mode skips the profile refresh but still runs the version check.
            dataManager.isServerMode() || dataManager.isGuestMode() -> {
                if (dataManager.isServerMode()) {
                    // This shows the cached name first, which may be null; loadUserInfo replaces
                    // it when its response succeeds.
                    view?.showMessage2(dataManager.userPhone, dataManager.userInfo?.name)
                    loadUserInfo()
                }
                checkVersion()
            }
            else -> {
                view?.showEmptyState()
            }
        }
    }

    /**
     * This redraws the header from whatever is cached now, which loadUserInfo may have updated
     * since attachView.
     */
    override fun onResume() {
        view?.showMessage2(dataManager.userPhone, dataManager.userInfo?.name)
    }

    override fun onStart() {
        // Server mode waits behind a loading state; any other mode shows content at once.
        if (dataManager.isServerMode())
            view?.showLoading()
        else {
            view?.hideLoading()
            view?.showContent()
        }
    }

    /**
     * Sends dataManager.logout for the stored uniqueId. Whatever the outcome, the local session is
     * cleared, so a failed request still signs the user out on this device.
     */
    override fun loadData() {
        view?.showProgress()
        compositeDisposable.add(dataManager.logout(dataManager.uniqueId)
            .compose(schedulerProvider.applySchedulers())
            .subscribeWith(object : DisposableObserver<Response<SuccessResponse>>() {
                // The response body is ignored. Completion and error are handled identically: hide
                // progress, clear the session, show retry.
                override fun onNext(t: Response<SuccessResponse>) {

                }

                override fun onComplete() {
                    view?.hideProgress()
                    clearSession()
                    view?.showRetry2()

                }

                override fun onError(e: Throwable) {
                    view?.hideProgress()
                    clearSession()
                    view?.showRetry2()
                }
            })
        )
    }

    private fun checkVersion() {
        compositeDisposable.add(dataManager.handshake(VersionCheckResponse.params)
            .compose(schedulerProvider.applySchedulers())
            .subscribeWith(object : BaseObserver<BaseModel>(view) {
                override fun handleResponse(model: BaseModel) {
                    // The cast means the handshake stream must emit a VersionCheckResponse; any
                    // other BaseModel would throw here.
                    handleSuccess(model as VersionCheckResponse)
                }

                internal fun handleSuccess(response: VersionCheckResponse?) {
                    // A null or unsuccessful response leaves the stored settings untouched.
                    if (response != null && response.success) {
                        val appSettings = dataManager.setting
                        // When an update is offered, the uri and url are kept, and deprecation
                        // forces showItem. Otherwise the counter decides: from 0 it shows the
                        // update and rises to 1, the next time it rises to 2, and after that
                        // showTitle(1) is called. With no update, the links are cleared and the
                        // counter resets to 0.
                        if (response.data?.versionCheck != null && response.data!!.versionCheck!!.update) {
                            appSettings.updateUri = response.data?.versionCheck?.uri
                            appSettings.updateUrl = response.data?.versionCheck?.url
                            if (response.data?.versionCheck?.deprecation == true) {
                                view?.showItem(response)
                            } else if (appSettings.countUpdatePopupDialog >= 2) {
                                view?.showTitle(1)
                            } else {
                                appSettings.countUpdatePopupDialog++
                                view?.showUpdate(response)
                            }
                        } else {
                            appSettings.updateUri = null
                            appSettings.updateUrl = null
                            appSettings.countUpdatePopupDialog = 0
                        }
                        // The changed settings are assigned back after every successful response,
                        // whichever branch ran.
                        dataManager.setting = appSettings
                    }
                }
            }))
    }

    private fun loadUserInfo() {
        compositeDisposable.add(dataManager.getUserInfo2()
            .compose(schedulerProvider.applySchedulers())
            .subscribeWith(object : BaseObserver<BaseModel>(view) {
                override fun handleResponse(model: BaseModel) {
                    handleSuccess(model as UserInfoResponse)
                }

                internal fun handleSuccess(response: UserInfoResponse?) {
                    // A missing user or a failed flag clears the session and shows the empty
                    // state, the same state attachView uses outside server and guest modes.
                    if (response != null && response.success && response.user != null) {
                        dataManager.userInfo = response.user
                        view?.showMessage2(dataManager.userPhone, response.user!!.name)
                        updateWallet(response.user!!)
                    } else {
                        clearSession()
                        view?.showEmptyState()
                    }
                }
            })
        )
    }

    private fun updateWallet(profile: UserProfile) {
        // The unread message count reaches the view only when it is positive.
        if (profile.messages.unread > 0)
            view?.showError(profile.messages.unread)
    }

}
