/*
 * Drives the card-to-card money transfer as a chain of server calls. onViewPrepared either shows a
 * description dialog, counting its showings in stored settings, or calls submitPayment. That call
 * requests a blind card-to-card payment, and a successful reply leads fetchPaymentDetail to obtain
 * a token and open the payment activity. When the view hands the payment and token back,
 * showMplResult validates them. Every subscription is added to the shared CompositeDisposable.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.token.TokenResponse
import ir.mimelin.android.data.transaction.PaymentResponse
import ir.mimelin.android.data.transaction.TransactionResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferView
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class MoneyTransferPresenter<V : MoneyTransferView>
@Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    disposable: CompositeDisposable
)
    : BasePresenter<V>(dataManager, schedulerProvider, disposable), MoneyTransferMvpPresenter<V> {

    override fun attachView(view: V) {
        super.attachView(view)
    }

    // Once the stored counter reaches 2 the payment is submitted; before that the counter is only increased
    override fun onViewPrepared() {
        super.onViewPrepared()
        dataManager.setting.apply {
            // Example: a stored count of 0 shows the dialog and becomes 1; at 1 the dialog shows
            // again and the count becomes 2; from then on each preparation submits directly.
            if (countTheDescriptionOfCardToCard >= 2) {
                submitPayment()
            } else {
                countTheDescriptionOfCardToCard += 1
                // The settings object is assigned back, so the incremented counter goes through
                // the setter.
                dataManager.setting = this
                view?.showDescriptionDialog()
            }
        }
    }

    override fun submitPayment() {
        // Outside server mode no request is made and the content is shown at once.
        if (!dataManager.isServerMode()) {
            view?.showContent()
            return
        }

        view?.showProgress()
        compositeDisposable.add(dataManager.payCardToCardBlind()
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<PaymentResponse>(view) {
                    override fun handleResponse(response: PaymentResponse) {
                        // A reply that arrives after the view has detached is ignored.
                        if (!isViewAttached()) return
                        if (response != null && response.success ) {
                            // The progress indicator stays visible here; fetchPaymentDetail hides
                            // it once the token arrives.
                            fetchPaymentDetail(response)
                        } else {
                            view?.hideProgress()
                            view?.showSubtitle(Base.get().getString(R.string.api_default_error))
                        }
                    }
                })
        )
    }

    override fun showMplResult(payment: PaymentResponse, token: TokenResponse?) {
        Logger.log("MoneyTransferPresenter , onVerifyPayment")
        view?.showProgress()
        // Validation needs the payment identifier and the token, both taken from the earlier
        // calls.
        compositeDisposable.add(dataManager.validateParsianPayment(payment?.data?.identifier!!, token?.data?.token!!)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<TransactionResponse>(view, showErrorMessage = false, showErrorWithCode = true) {
                    override fun handleResponse(response: TransactionResponse) {
                        // Only the first transaction in the response is passed to the view.
                        view?.showError(response?.data?.transactions?.get(0))
                    }
                })
        )
    }

    private fun fetchPaymentDetail(payment: PaymentResponse) {
        compositeDisposable.add(dataManager.initParsianPayment(payment.data?.identifier!!)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<TokenResponse>(view) {
                    override fun handleResponse(response: TokenResponse) {
                        view?.hideProgress()
                        // The activity receives the token response together with the original
                        // payment, the same pair that showMplResult takes back.
                        view?.openMplActivity(response, payment)
                    }
                })
        )
    }

    companion object
}
