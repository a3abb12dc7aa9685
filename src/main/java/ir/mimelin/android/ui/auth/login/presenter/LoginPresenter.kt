/*
 * Presenter that sends a phone and password login request and, on success, stores the returned
 * session tokens and the phone, then tells the view to open the main screen. login shows progress,
 * builds the request from digit-normalized inputs, and adds the scheduled call to the shared
 * CompositeDisposable. BaseObserver receives the view and routes a successful LoginResponse to
 * handleResponse, which calls saveToken.
 */
package ir.mimelin.android.ui.auth.login.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.LoginResponse
import ir.mimelin.android.data.remote.request.AuthRequests
import ir.mimelin.android.ui.auth.login.view.LoginView
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.util.LoggedInMode
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject
import ir.mimelin.android.util.normalizeDigits

class LoginPresenter<V : LoginView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerTransformer, compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), LoginMvpPresenter<V> {

    override fun onViewPrepared() {
    }

    override fun login(phone: String, password: String) {
        view?.showProgress()
        // Both inputs pass through normalizeDigits before they are packed into the request map.
        val request = AuthRequests.PasswordRequest(phone.normalizeDigits(), password.normalizeDigits())
        // If dataManager is null, no request is made.
        dataManager?.let { manager ->
            compositeDisposable.add(manager.login(request.toMap())
                    .compose(schedulerProvider.applySchedulers())
                    .subscribeWith(object : BaseObserver<LoginResponse>(view) {
                        override fun handleResponse(response: LoginResponse) {
                            saveToken(response)
                        }

                        protected fun saveToken(response: LoginResponse?) {
                            Logger.logError("AccessToken , onSuccess")
                            // The access token, refresh token and token type are forced non-null,
                            // so a response missing any of them throws here rather than saving a
                            // partial session.
                            manager.saveSession(LoggedInMode.LOGGED_IN_MODE_SERVER, response?.accessToken!!, response!!.refreshToken!!, response.tokenType!!)
                            // The phone is stored in the normalized form sent with the request.
                            manager.userPhone = phone.normalizeDigits()
                            // The view is read through a safe call at this point, so if it is null
                            // by the time the response arrives, no navigation happens.
                            this@LoginPresenter.view?.openMainActivity()
                        }
                    }))
        }

    }
}
