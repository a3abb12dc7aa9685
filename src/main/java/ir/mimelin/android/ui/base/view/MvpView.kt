/*
 * A contract that a screen implements so presenters can drive it. It covers messages, errors and
 * warnings, progress, content and empty states, closing, input validation, and showing invoices or
 * errors for bill, top-up, charity, net-package, credit and withdrawal transactions. It holds only
 * signatures, so implementers decide how each call appears. Many payment and info arguments are
 * nullable, and each implementer must handle their absence.
 */
package ir.mimelin.android.ui.base.view

import ir.mimelin.android.data.bills.BillInfoResponse
import ir.mimelin.android.data.bills.BillsResponse
import ir.mimelin.android.data.remote.response.link.UrlResponse
import ir.mimelin.android.data.token.TokenResponse
import ir.mimelin.android.data.transaction.BillMobileRequest
import ir.mimelin.android.data.transaction.BillTransactionRequest
import ir.mimelin.android.data.transaction.CharityTransactionRequest
import ir.mimelin.android.data.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.transaction.PaymentResponse
import ir.mimelin.android.data.transaction.SerializableTransaction
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.data.transaction.WithdrawalRequest
import ir.mimelin.android.data.model2.AppSettings

interface MvpView {

    fun showWarning(message: String)

    fun showSubtitle(subtitle: String)

    fun showTitle(message: String)

    fun showMessageRes(messageRes: Int)

    fun showErrorRes(errorRes: Int)

    fun showMessage(message: String)

    fun showProgress()

    fun hideProgress()

    fun showContent()


    fun showMessageWithCode(message: String, code: Int)

    fun showMessageFlag(message: String, b: Boolean)

    fun showEmptyState()

    /**
     * An Activity that implements this interface satisfies this method with its own public
     * finish().
     */
    fun finish()

    fun showItem(version: TokenResponse?)

    fun isValid(input: String): Boolean

    fun updateWidgets()

    fun showBillInfoDetail(targetId: BillTransactionRequest, transactionId: BillInfoResponse.BillInfo?)

    /**
     * The promotions flag comes with the invoice data; PaymentResponse and BillInfo may both be
     * null.
     */
    fun showBillInvoice(targetId: BillTransactionRequest, transactionId: BillInfoResponse.BillInfo?, billInfo: PaymentResponse?, promotions: Boolean)

    fun showError(billInfo: Transaction?)
    /**
     * Unlike showError, this needs a non-null Transaction, and only the UrlResponse may be absent.
     */
    fun showErrorDetail(data: Transaction, urlData: UrlResponse?)

    fun showTopUpInvoice(targetId: MobileTopUpTransactionRequest, topupInfo: PaymentResponse?, settings: AppSettings)

    fun showBillPaymentInvoice(targetId: BillMobileRequest, billId: BillsResponse.Bill?, billInfo: PaymentResponse?, promotions: Boolean)

    fun sendMplRequest(mobile: WithdrawalRequest, data: SerializableTransaction?)

    fun showCharityInvoice(targetId: CharityTransactionRequest, settings: PaymentResponse?, paymentToken: AppSettings)

    fun showPackageInvoice(targetId: NetPackageTransactionRequest, packageInfo: PaymentResponse?, settings: AppSettings)

    /**
     * Unlike the other invoice methods, both objects here are nullable, and the third argument is
     * a Boolean instead of AppSettings.
     */
    fun onItemLoaded(targetId: IncreaseCreditRequest?, transactionId: PaymentResponse?, settings: Boolean)


}
