/*
 * Sends the sign-up form to the server and, when the reply reports success, hands the same request
 * on to the view so it can move to verification. signUp builds a SignUpRequest from the inputs
 * after passing each through normalizeDigits. It subscribes to DataManager.register using the
 * scheduler transform, and adds the subscription to the compositeDisposable given to
 * BasePresenter.
 */
package ir.mimelin.android.ui.auth.signup.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.data.remote.request.AccountRequests.SignUpRequest
import ir.mimelin.android.ui.auth.signup.view.SignUpView
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject
import ir.mimelin.android.util.normalizeDigits

/**
 * Presenter to process business Logic. data passes into [view] using view methods.
 */
class SignUpPresenter<V : SignUpView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerTransformer,
        compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), SignUpMvpPresenter<V> {

    override fun onViewPrepared() { }

    override fun signUp(phone: String, password: String, referrerId: String) {
        view?.showProgress()
        // This request object is later passed to openVerify, so the verify step gets the
        // normalized phone and password, not the raw input.
        val request = SignUpRequest(phone.normalizeDigits(),
                password.normalizeDigits(), referrerId.normalizeDigits())

        Logger.logError("BasePresenter, request = ${request.phone}")

        // When dataManager is null, no request is sent.
        dataManager?.let {
            compositeDisposable.add(it.register(request.toMap())
                    .compose(schedulerProvider.applySchedulers())
                    .subscribeWith(object : BaseObserver<BaseModel>(view) {
                        override fun handleResponse(response: BaseModel) {
                            // The body is cast to SuccessResponse? and passed to the overload
                            // below, which Kotlin picks because its parameter type is more
                            // specific.
                            handleResponse(response as SuccessResponse?)
                        }

                        protected fun handleResponse(response: SuccessResponse?) {
                            // A null reply or success == false makes no view call here, so the
                            // form stays as it is.
                            if (response != null && response.success) {
                                view?.showWarning(response.info!!)
                                view?.openVerify(request)
                            }
                        }
                    }))
        }
    }


    override fun showTerms() {
        // Passes the terms address with the flag true; how the flag is used is up to the view's
        // showMessageFlag.
        view?.showMessageFlag("https://app.example/terms", true)
    }
}
