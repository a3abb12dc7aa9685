package ir.mimelin.android.ui.base.presenter

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.bills.BillInfoResponse
import ir.mimelin.android.data.bills.BillsResponse
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.token.TokenResponse
import ir.mimelin.android.data.transaction.BillMobileRequest
import ir.mimelin.android.data.transaction.BillTransactionRequest
import ir.mimelin.android.data.transaction.CharityTransactionRequest
import ir.mimelin.android.data.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.transaction.PaymentResponse
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.data.transaction.TransactionResponse
import ir.mimelin.android.data.transaction.WithdrawalRequest
import ir.mimelin.android.ui.base.view.MvpView
import ir.mimelin.android.util.SchedulerTransformer

/**
 * Base of every presenter: holds the view, and runs the payment pipeline. A payment request
 * brings back a payment (an identifier and a bank gateway URL) that the view shows on an invoice
 * sheet; the user then pays through the gateway, with the wallet's credit (showCreditPage) or in
 * the app's card SDK (showPaymentSetting, then showMplResult); the transaction that results goes
 * to the view's result sheet (view.showError).
 */
open class BasePresenter<V : MvpView>(
        val dataManager: DataManager,
        val schedulerProvider: SchedulerTransformer,
        val compositeDisposable: CompositeDisposable
) : MvpPresenter<V> {

    var view: V? = null

    /** Repeats the last payment call (onRetry). */
    private var lastCall: (() -> Unit)? = null

    fun isViewAttached() = view != null

    override fun attachView(view: V) {
        this.view = view
    }

    override fun onAttach(view: V?) {
        this.view = view
    }

    /**
     * The screens call this right after attaching, once their views are set up, so it keeps the
     * view; subclasses fill in the screen's first data here.
     */
    override fun onViewPrepared() {}

    /** The screens call this as they are destroyed: drops the calls in flight and the view. */
    override fun onDetach() {
        compositeDisposable.clear()
        view = null
    }

    /** The session is over (logged out, or the server no longer knows the user). */
    override fun clearSession() = dataManager.clearSession()

    /** Sends the device's push id to the server, once: it is kept when the server has it. */
    override fun updateNotificationId(notificationId: String) {
        if (notificationId == dataManager.getNotificationId()) return
        compositeDisposable.add(dataManager.updateNotificationId(mapOf("notificationId" to notificationId, "deviceUID" to dataManager.uniqueId))
                .compose(schedulerProvider.applySchedulers())
                .subscribe({ if (it.isSuccessful) dataManager.setNotificationId(notificationId) }, {}))
    }

    override fun sendReport(request: IncreaseCreditRequest) {
        pay({ sendReport(request) }, dataManager.addCredit(request.text)) { view?.onItemLoaded(request, it, false) }
    }

    override fun sendTopUp(request: MobileTopUpTransactionRequest) {
        pay({ sendTopUp(request) }, dataManager.payMobileTopup(request.toMap())) { view?.showTopUpInvoice(request, it, dataManager.setting) }
    }

    override fun sendPurchase(request: NetPackageTransactionRequest) {
        pay({ sendPurchase(request) }, dataManager.payMobileInternet(request.toMap())) { view?.showPackageInvoice(request, it, dataManager.setting) }
    }

    override fun sendTransfer(request: CharityTransactionRequest) {
        pay({ sendTransfer(request) }, dataManager.payCharityGoodwill(request.amount, request.charityId)) { view?.showCharityInvoice(request, it, dataManager.setting) }
    }

    override fun requestBillInfo(request: BillTransactionRequest) {
        call(dataManager.getBillInquiry(request.billId, request.paymentId)) { view?.showBillInfoDetail(request, it.data?.info) }
    }

    override fun showBillInfoDetail(request: BillTransactionRequest, billInfo: BillInfoResponse.BillInfo) {
        pay({ showBillInfoDetail(request, billInfo) }, dataManager.payUtilityBill(request.getRequestParams())) {
            view?.showBillInvoice(request, billInfo, it, dataManager.setting.payWithCredit)
        }
    }

    override fun showPaymentDetail(request: BillMobileRequest, bill: BillsResponse.Bill) {
        pay({ showPaymentDetail(request, bill) }, dataManager.payUtilityBill(BillTransactionRequest(bill.billId ?: "", bill.paymentId ?: "").getRequestParams())) {
            view?.showBillPaymentInvoice(request, bill, it, dataManager.setting.payWithCredit)
        }
    }

    /** Pays with the wallet's credit. */
    override fun showCreditPage(payment: PaymentResponse?) {
        val identifier = payment?.data?.identifier ?: return
        call(dataManager.payCredit(identifier)) { showTransaction(it) }
    }

    /** Asks for the card SDK's token; the view then opens the SDK (showItem). */
    override fun showPaymentSetting(payment: PaymentResponse) {
        val identifier = payment.data?.identifier ?: return
        call(dataManager.initParsianPayment(identifier)) { view?.showItem(it) }
    }

    /** The card SDK is done: the server checks the payment. */
    override fun showMplResult(payment: PaymentResponse, token: TokenResponse?) {
        val identifier = payment.data?.identifier ?: return
        call(dataManager.validateParsianPayment(identifier, token?.data?.token ?: "")) { showTransaction(it) }
    }

    /** Back from the bank gateway: the transaction as the server has it now. */
    override fun showPaymentResult(payment_: PaymentResponse) {
        val identifier = payment_.data?.identifier ?: return
        call(dataManager.getTransaction(identifier)) { showTransaction(it) }
    }

    override fun sendMpl(request: WithdrawalRequest) {
        lastCall = { sendMpl(request) }
        call(dataManager.requestCreditWithdrawal(request.account?.iban ?: "", request.amount)) { view?.sendMplRequest(request, it) }
    }

    /** Adds the transaction to the quick-access list. */
    override fun showError(transaction: Transaction) {
        call(dataManager.addShortcut(transaction.identifier ?: return)) { view?.showMessageRes(ir.mimelin.android.R.string.added_to_quick_access) }
    }

    /** Removes the transaction from the quick-access list. */
    override fun removeTransaction(transaction: Transaction) {
        call(dataManager.deleteShortcut(transaction.identifier ?: return)) { view?.showMessageRes(ir.mimelin.android.R.string.removed_from_quick_access) }
    }

    override fun onRetry() {
        lastCall?.invoke()
    }

    private fun showTransaction(response: TransactionResponse) {
        val transaction = response.data?.transactions?.firstOrNull() ?: return
        view?.showError(transaction)
    }

    private fun pay(again: () -> Unit, request: Observable<PaymentResponse>, onPayment: (PaymentResponse) -> Unit) {
        lastCall = again
        call(request, onPayment)
    }

    private fun <T : BaseModel> call(request: Observable<T>, onResult: (T) -> Unit) {
        view?.showProgress()
        compositeDisposable.add(request
                .compose(schedulerProvider.applySchedulers<T>())
                .subscribeWith(object : BaseObserver<T>(view) {
                    override fun handleResponse(response: T) = onResult(response)
                }))
    }
}
