/*
 * Declares what a presenter offers its view: sending top-up, net package, charity, withdrawal and
 * credit requests, fetching and showing bill details, showing payment settings and results, error
 * and retry handling, and notification and session upkeep. BaseFragment holds one as
 * BasePresenter2<*> and calls showCreditPage on it when the user chooses to pay with credit.
 */
package ir.mimelin.android.ui.base.presenter

import ir.mimelin.android.data.bills.BillInfoResponse
import ir.mimelin.android.data.bills.BillsResponse
import ir.mimelin.android.data.token.TokenResponse
import ir.mimelin.android.data.transaction.BillMobileRequest
import ir.mimelin.android.data.transaction.BillTransactionRequest
import ir.mimelin.android.data.transaction.CharityTransactionRequest
import ir.mimelin.android.data.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.transaction.PaymentResponse
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.data.transaction.WithdrawalRequest
import ir.mimelin.android.ui.base.view.MvpView

/**
 * V is contravariant, so a BasePresenter2<MvpView> can stand where a presenter for a narrower view
 * type is expected; through the star projection BaseFragment uses, attachView cannot be called
 * because the accepted view type is unknown.
 */
interface BasePresenter2<in V : MvpView> {

    fun attachView(view: V)

    fun onViewPrepared()

    fun showPaymentSetting(payment: PaymentResponse)

    fun showPaymentResult(payment_: PaymentResponse)

    fun removeTransaction(transaction: Transaction)

    fun sendTopUp(request: MobileTopUpTransactionRequest)

    fun sendPurchase(request: NetPackageTransactionRequest)

    fun sendTransfer(request: CharityTransactionRequest)

    fun requestBillInfo(request: BillTransactionRequest)

    fun showBillInfoDetail(request: BillTransactionRequest, billInfo: BillInfoResponse.BillInfo)

    fun showPaymentDetail(request: BillMobileRequest, bill: BillsResponse.Bill)

    fun showError(transaction: Transaction)

    fun onRetry()

    /**
     * token may be null, so implementations must handle a result that arrives without one.
     */
    fun showMplResult(payment: PaymentResponse, token: TokenResponse?)

    fun showCreditPage(payment: PaymentResponse?)

    fun sendMpl(request: WithdrawalRequest)

    fun sendReport(request: IncreaseCreditRequest)

    fun updateNotificationId(notificationId: String)

    fun onDetach()

    fun clearSession()
}
