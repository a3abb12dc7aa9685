/*
 * Sends a phone number to the forgot-password endpoint and, on a successful reply, tells the view
 * to open the reset screen. The request goes through the shared scheduler transformer and is added
 * to the composite disposable held by the base presenter. Progress is shown before subscribing.
 */
package ir.mimelin.android.ui.auth.password.forgot.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.ui.auth.password.forgot.view.ForgotView
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject
import ir.mimelin.android.util.normalizeDigits

class ForgotPresenter<V : ForgotView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ForgotMvpPresenter<V> {

    override fun onViewPrepared() {

    }

    /**
     * The digits are normalized only for the request. The phone forwarded to openResetPassword is
     * the raw input, which ResetPresenter normalizes again later.
     */
    override fun sendResetCode(phone: String) {
        view?.showProgress()
        compositeDisposable.add(
            dataManager.forgotPassword(phone.normalizeDigits())
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<SuccessResponse>(view) {

                    /**
                     * handle successfully response
                     * @param response
                     */
                    override fun handleResponse(response: SuccessResponse) {
                        // Any reply other than success == true, including false or null, leaves
                        // the view where it is.
                        if (response?.success == true)
                            view?.openResetPassword(phone)
                    }
                })
        )
    }
}
