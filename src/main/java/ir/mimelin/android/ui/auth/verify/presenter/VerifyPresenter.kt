/*
 * Completes registration. verifyCode sends the phone and the entered code, and when a reply
 * reaches its handler it shows the returned info and logs in with the same SignUpRequest's phone
 * and password. login stores the returned tokens through saveSession, records the phone in
 * dataManager.userPhone, and opens the main activity. sendReport asks the server to resend the
 * registration code and tells the view the SMS was sent again. Each of the three requests passes
 * through schedulerProvider.applySchedulers and is added to the shared compositeDisposable.
 */
package ir.mimelin.android.ui.auth.verify.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.preferences.Preferences
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.model.LoginResponse
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.data.remote.request.AccountRequests.SignUpRequest
import ir.mimelin.android.data.remote.request.AccountRequests.VerifyRequest
import ir.mimelin.android.data.remote.request.AuthRequests.PasswordRequest
import ir.mimelin.android.ui.auth.verify.view.VerifyView
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.util.LoggedInMode
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject
import ir.mimelin.android.util.normalizeDigits

class VerifyPresenter<V : VerifyView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerTransformer,
        compositeDisposable: CompositeDisposable,
        preferenceHelper: Preferences)

    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), VerifyMvpPresenter<V> {

    override fun verifyCode(signUpRequest: SignUpRequest, code: String) {
        // Only the phone and code are sent; the password stays in signUpRequest for the login call
        // that follows.
        val verifyRequest = VerifyRequest(signUpRequest.phone.normalizeDigits(), code.normalizeDigits())
        view?.showProgress()
        dataManager?.let {
            compositeDisposable.add(it.verifyRegistration(verifyRequest.toMap())
                    .compose(schedulerProvider.applySchedulers())
                    .subscribeWith(object : BaseObserver<BaseModel>(view) {
                        override fun handleResponse(response: BaseModel) {
                            // The body is cast to SuccessResponse? and passed to the more specific
                            // overload below.
                            handleResponse(response as SuccessResponse?)
                        }

                        protected fun handleResponse(response: SuccessResponse?) {
                            view?.showWarning(response?.info!!)
                            // Unlike SignUpPresenter, the success flag is not checked here, so
                            // every reply this handler receives leads straight to login.
                            login(signUpRequest)
                        }
                    }))
        }
    }

    override fun sendReport(signUpRequest: SignUpRequest) {
        view?.showProgress()

        dataManager?.let {
            // Only the phone is sent. It is normalized the same way as in verifyCode and login, so
            // all three calls send the phone in one form.
            compositeDisposable.add(it.resendRegistrationCode(signUpRequest.phone.normalizeDigits())
                    .compose(schedulerProvider.applySchedulers())
                    .subscribeWith(object : BaseObserver<BaseModel>(view) {
                        override fun handleResponse(response: BaseModel) {
                            handleResponse(response as SuccessResponse?)
                        }

                        protected fun handleResponse(response: SuccessResponse?) {
                            // The reply body is not read; reaching this handler is what triggers
                            // showSmsSentAgain.
                            view?.showSmsSentAgain()
                        }

                    }))
        }

    }

    /**
     * Logs in with the phone and password of the verified sign-up and stores the session.
     */
    private fun login(signUpRequest: SignUpRequest) {
        // Reuses the password entered at sign-up, so the user is logged in without typing it
        // again.
        val passwordRequest = PasswordRequest(signUpRequest.phone.normalizeDigits(),
                signUpRequest.password.normalizeDigits())
        // Progress is shown again because this is a second request, chained after verification.
        view?.showProgress()
        compositeDisposable.add(dataManager.login(passwordRequest.toMap())
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<BaseModel>(view) {
                    override fun handleResponse(response: BaseModel) {
                        handleResponse(response as LoginResponse?)
                    }

                    protected fun handleResponse(response: LoginResponse?) {
                        // A null reply saves nothing and opens nothing.
                        if (response != null) {
                            // The session is stored with LOGGED_IN_MODE_SERVER and the access
                            // token, refresh token and token type from the reply, each asserted
                            // non-null.
                            dataManager.saveSession(LoggedInMode.LOGGED_IN_MODE_SERVER, response.accessToken!!,
                                    response.refreshToken!!, response.tokenType!!)
                            // The phone is stored as it is held in signUpRequest, not in the
                            // normalized form sent to the server.
                            dataManager.userPhone = signUpRequest.phone
                            // The main activity opens only after the session and phone have been
                            // saved.
                            view?.openMainActivity()
                        }
                    }
                }))
    }

    /**
     * Nothing is loaded when the view is ready; all work starts from the view's calls.
     */
    override fun onViewPrepared() { }
}
