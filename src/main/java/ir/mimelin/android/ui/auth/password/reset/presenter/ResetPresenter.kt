/*
 * Resets a password with a code and then signs the user in, as two requests run one after the
 * other. resetPassword sends the normalized phone, code and password. Only a reply with success ==
 * true starts login, which posts the same credentials, saves the returned tokens as a server
 * session, stores the phone and asks the view to open the main screen. Both subscriptions go into
 * the shared composite disposable.
 */
package ir.mimelin.android.ui.auth.password.reset.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.LoginResponse
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.data.remote.request.AuthRequests
import ir.mimelin.android.ui.auth.password.reset.view.ResetView
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.util.LoggedInMode
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject
import ir.mimelin.android.util.normalizeDigits

class ResetPresenter<V : ResetView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ResetMvpPresenter<V> {

    override fun onViewPrepared() {

    }

    override fun resetPassword(code: String, password: String, phone: String) {
        view?.showProgress()
        // The password passes through the same normalization as the phone and code, and login
        // repeats it, so both requests carry identical credentials.
        compositeDisposable.add(
            dataManager.changePasswordWithToken(
                phone.normalizeDigits(), code.normalizeDigits(), password.normalizeDigits()
            ).compose(schedulerProvider.applySchedulers()).subscribeWith(object : BaseObserver<SuccessResponse>(view) {

                /**
                 * handle successfully response
                 * @param response
                 */
                override fun handleResponse(response: SuccessResponse) {
                    if (response?.success == true)
                        // Signs in right away with the same phone and password, so the user need
                        // not log in again; login gets the normalized values too.
                        login(phone.normalizeDigits(), password.normalizeDigits())

                }
            })
        )
    }

    /**
     * Called only from the reset success path. The username is the normalized phone, and progress
     * is shown again because this is a separate request.
     */
    private fun login(username: String, password: String) {
        view?.showProgress()
        val loginParam = AuthRequests.PasswordRequest(username, password)

        compositeDisposable.add(
            dataManager.login(loginParam.toMap())
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<LoginResponse>(view) {

                    /**
                     * handle successfully response
                     * @param response
                     */
                    override fun handleResponse(response: LoginResponse) {
                        // All three token fields must be present. The !! operators throw before
                        // anything is saved if one is null, which also skips storing userPhone and
                        // navigating.
                        dataManager.saveSession(
                            LoggedInMode.LOGGED_IN_MODE_SERVER,
                            response?.accessToken!!, response.refreshToken!!, response.tokenType!!
                        )
                        // Stores the normalized phone, not the text the user typed.
                        dataManager.userPhone = username
                        view?.navigateToMain()
                    }
                })
        )
    }
}
