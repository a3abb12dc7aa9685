package ir.mimelin.android.ui.base.view

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.support.customtabs.CustomTabsIntent
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import dagger.android.AndroidInjection
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.bills.BillInfoResponse
import ir.mimelin.android.data.bills.BillsResponse
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.data.remote.response.link.UrlResponse
import ir.mimelin.android.data.token.TokenResponse
import ir.mimelin.android.data.transaction.BillMobileRequest
import ir.mimelin.android.data.transaction.BillRequest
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
import ir.mimelin.android.ui.auth.AuthActivity
import ir.mimelin.android.ui.base.presenter.BasePresenter2
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity
import ir.mimelin.android.ui.profile.tabs.credit.authorize.view.AuthorizeActivity
import ir.mimelin.android.ui.useful.LoginBottomSheet
import ir.mimelin.android.ui.useful.ProductPurchaseDetailSheet
import ir.mimelin.android.ui.useful.PurchaseDetailSheet
import ir.mimelin.android.ui.useful.TransactionResultBottomSheet
import ir.mimelin.android.ui.useful.models.InfoRowModel
import ir.mimelin.android.util.SchedulerTransformer
import ir.mimelin.android.util.Utils
import ir.mimelin.android.util.formatCredit
import ir.normebex.mpl.pecpayment.view.CardToCardInitiator
import javax.inject.Inject

/**
 * Base of every screen. It injects itself, shows messages, errors and the loading dialog, and
 * carries the payment pipeline's screens: the invoice sheet of a request, then the bank gateway
 * (the payment URL), the wallet's credit or the card SDK, then the result sheet. The screen hands
 * it its presenter (setPresenter and the like) and the request being paid (setRequest and the
 * like).
 */
abstract class BaseActivity : AppCompatActivity(), MvpView, ProductPurchaseDetailSheet.OnPurchaseButtonClickListener,
        TransactionResultBottomSheet.OnResultActionListener {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var schedulerProvider: SchedulerTransformer

    private var presenter: BasePresenter2<*>? = null

    private var request: BillRequest? = null
    private var payment: PaymentResponse? = null
    private var token: TokenResponse? = null
    private var transaction: Transaction? = null
    private var progressDialog: Dialog? = null
    private var snackbar: Snackbar? = null
    /** A payment URL was opened; the result is asked for once the user comes back. */
    private var awaitingGateway = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onRestart() {
        super.onRestart()
        val paid = payment
        if (awaitingGateway && paid != null) {
            awaitingGateway = false
            presenter?.showPaymentResult(paid)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val paid = payment
        if (requestCode == REQUEST_MPL && paid != null) presenter?.showMplResult(paid, token)
    }

    // The screen's presenter and the request being paid, under the names the screens use

    fun setPresenter(presenter: BasePresenter2<*>?) {
        this.presenter = presenter
    }

    fun setBasePresenter(presenter: BasePresenter2<*>?) = setPresenter(presenter)

    fun setPaymentPresenter(presenter: BasePresenter2<*>?) = setPresenter(presenter)

    fun setRequest(request: BillRequest?) {
        this.request = request
    }

    fun setPendingTransaction(request: BillRequest?) = setRequest(request)

    fun showRequest(request: BillRequest?) = setRequest(request)

    fun showBillRequest(request: BillRequest?) = setRequest(request)

    fun sendBillRequest(request: BillRequest?) = setRequest(request)

    fun setTransaction(transaction: Transaction?) {
        this.transaction = transaction
    }

    /** The payment being paid. */
    fun returnPhoneNumber(payment: PaymentResponse?) {
        this.payment = payment
    }

    fun getPaymentInfo(): PaymentResponse? = payment

    /** The card SDK's token for the payment. */
    fun showUpdate(token: TokenResponse?) {
        this.token = token
    }

    fun getMplData(): TokenResponse? = token

    // Messages

    private fun snack(text: CharSequence, error: Boolean) {
        snackbar = Snackbar.make(findViewById<View>(android.R.id.content), text, Snackbar.LENGTH_LONG).apply {
            if (error) view.setBackgroundColor(ContextCompat.getColor(this@BaseActivity, R.color.colorHotPink))
            show()
        }
    }

    fun dismissSnackbar() {
        snackbar?.dismiss()
    }

    override fun showMessage(message: String) = snack(message, false)

    override fun showMessageRes(messageRes: Int) = snack(getString(messageRes), false)

    override fun showTitle(message: String) = snack(message, false)

    override fun showWarning(message: String) = snack(message, false)

    override fun showMessageWithCode(message: String, code: Int) = snack(message, true)

    override fun showErrorRes(errorRes: Int) = snack(getString(errorRes), true)

    override fun showSubtitle(subtitle: String) = snack(subtitle, true)

    override fun showProgress() {
        hideProgress()
        progressDialog = Utils.createLoadingDialog(this)
    }

    override fun hideProgress() {
        if (progressDialog?.isShowing == true) progressDialog?.cancel()
    }

    /** A guest reached what needs an account: the login sheet. */
    override fun showContent() = showEmptyState()

    /** The server doesn't know the user: the login sheet, to log in or sign up. */
    override fun showEmptyState() {
        LoginBottomSheet(this).setOnButtonClickListener(object : LoginBottomSheet.OnButtonClickListener {
            override fun onLoginClick() = openAuth(2)
            override fun onSignupClick() = openAuth(1)
        }).show()
    }

    private fun openAuth(pageAction: Int) {
        startActivity(Intent(this, AuthActivity::class.java).putExtra("extra_page_action", pageAction))
    }

    /** The cards or shortcuts changed: the home-screen widgets show them again. */
    override fun updateWidgets() {
        sendBroadcast(Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(packageName))
    }

    // Helpers the screens call

    open fun onEmpty() {}

    fun checkNetwork(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The number on the screen changed: the request pending for the old one is dropped; the screen stays. */
    fun popActivity() = setRequest(null)

    open fun navigateBack() = onBackPressed()

    open fun findViewCached(id: Int): View? = findViewById(id)

    fun cancelRequests() {
        presenter?.onDetach()
    }

    fun hideKeyboard() {
        val view = currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The phone number and name of a contact picked from the phone's contacts. */
    fun getContactFromIntent(data: Intent): UserPhoneNumber? {
        val uri = data.data ?: return null
        contentResolver.query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME), null, null, null)?.use {
            if (!it.moveToFirst()) return null
            var number = (it.getString(0) ?: "").filter { c -> c.isDigit() }
            if (number.startsWith("98")) number = "0" + number.substring(2)
            return UserPhoneNumber(phoneNumber = number, nickname = it.getString(1) ?: "")
        }
        return null
    }

    /** Copies the text to the clipboard. */
    override fun isValid(input: String): Boolean {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), input))
        return true
    }

    fun shareText(text: String) {
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }

    /** Opens the URL, in the app (a custom tab) or in the browser, as the user's setting says. */
    override fun showMessageFlag(message: String, enDirection: Boolean) {
        val uri = Uri.parse(message)
        if (dataManager.setting.inAppBrowser)
            CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary)).build().launchUrl(this, uri)
        else
            startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /** A quick-access row of the services home: the shortcut's transaction sheet, to repeat it from. */
    fun removeShortcut(shortcut: Transaction) = showTransactionDetail(shortcut)

    // The invoice sheets: what the request costs, and the ways to pay it

    private fun showInvoice(request: BillRequest, payment: PaymentResponse?, payWithCredit: Boolean, vararg rows: InfoRowModel) {
        this.request = request
        this.payment = payment
        ProductPurchaseDetailSheet(this)
                .setTitle(request.getTitle())
                .apply { rows.forEach { addItem(it) } }
                .setCreditVisible(payWithCredit && payment?.data?.payableViaCredit == true)
                .setCreditAdequate(payment?.data?.sufficientCredit == true)
                .setOnButtonClickListener(this)
                .show()
    }

    private fun amountRow(toman: String?) =
            InfoRowModel(title = getString(R.string.amount), isSpannableTextView = true, spannable = (toman ?: "").formatCredit())

    override fun onItemLoaded(targetId: IncreaseCreditRequest?, transactionId: PaymentResponse?, settings: Boolean) {
        val request = targetId ?: this.request as? IncreaseCreditRequest ?: return
        showInvoice(request, transactionId, settings, amountRow(request.text))
    }

    override fun showTopUpInvoice(targetId: MobileTopUpTransactionRequest, topupInfo: PaymentResponse?, settings: AppSettings) =
            showInvoice(targetId, topupInfo, settings.payWithCredit, amountRow(targetId.priceToman))

    override fun showPackageInvoice(targetId: NetPackageTransactionRequest, packageInfo: PaymentResponse?, settings: AppSettings) =
            showInvoice(targetId, packageInfo, settings.payWithCredit,
                    InfoRowModel(title = getString(R.string.package_name), data = targetId.packageName), amountRow(targetId.priceToman))

    override fun showCharityInvoice(targetId: CharityTransactionRequest, settings: PaymentResponse?, paymentToken: AppSettings) =
            showInvoice(targetId, settings, paymentToken.payWithCredit, amountRow(targetId.amount))

    override fun showBillInvoice(targetId: BillTransactionRequest, transactionId: BillInfoResponse.BillInfo?, billInfo: PaymentResponse?, promotions: Boolean) =
            showInvoice(targetId, billInfo, promotions, amountRow(transactionId?.price))

    override fun showBillPaymentInvoice(targetId: BillMobileRequest, billId: BillsResponse.Bill?, billInfo: PaymentResponse?, promotions: Boolean) =
            showInvoice(targetId, billInfo, promotions, amountRow(billId?.price))

    /** The bill the server found; confirming it asks for its payment. */
    override fun showBillInfoDetail(targetId: BillTransactionRequest, transactionId: BillInfoResponse.BillInfo?) {
        val info = transactionId ?: return
        PurchaseDetailSheet(this)
                .setTitle(targetId.getTitle())
                .addDetail(amountRow(info.price))
                .setOnButtonClickListener(object : PurchaseDetailSheet.OnButtonClickListener {
                    override fun onButtonClick() {
                        presenter?.showBillInfoDetail(targetId, info)
                    }
                })
                .show()
    }

    /** The withdrawal to confirm; confirming sends it. */
    fun showWithdrawalInvoice(request: WithdrawalRequest) {
        PurchaseDetailSheet(this)
                .setTitle(request.getTitle())
                .addDetail(amountRow(request.getAmountToman()))
                .addDetail(InfoRowModel(title = getString(R.string.sheba_number), data = request.account?.iban))
                .setOnButtonClickListener(object : PurchaseDetailSheet.OnButtonClickListener {
                    override fun onButtonClick() {
                        presenter?.sendMpl(request)
                    }
                })
                .show()
    }

    /** The withdrawal is queued: the sheet says so. */
    override fun sendMplRequest(mobile: WithdrawalRequest, data: SerializableTransaction?) {
        TransactionResultBottomSheet(this)
                .setTransaction(null)
                .setTitle(getString(R.string.in_the_queue_to_do))
                .setIconRes(R.drawable.ic_circle_clock_outline_18)
                .setHeaderColor(R.color.colorOrange)
                .setShowQuickAccess(false)
                .setListener(this)
                .addItem(amountRow(mobile.getAmountToman()))
                .show()
    }

    override fun onPayInternet() {
        val url = payment?.data?.paymentUrl ?: return
        awaitingGateway = true
        showMessageFlag(url, true)
    }

    override fun onPayInApp() {
        payment?.let { presenter?.showPaymentSetting(it) }
    }

    override fun onPayWithCredit() {
        presenter?.showCreditPage(payment)
    }

    /** Not enough credit to pay with it: the wallet's add-credit screen. */
    override fun onInadequateCredit() = startActivity(Intent(this, AddCreditActivity::class.java))

    /** The card SDK's token arrived: the SDK takes the card and pays. */
    override fun showItem(version: TokenResponse?) {
        token = version
        startActivityForResult(Intent(this, CardToCardInitiator::class.java)
                .putExtra("Token", version?.data?.token ?: ""), REQUEST_MPL)
    }

    // The result sheet

    /** The transaction that a payment ended in, on the result sheet; the number a paid one was for is kept as recent. */
    override fun showError(billInfo: Transaction?) {
        val transaction = billInfo ?: return
        if (transaction.paymentDetails?.isPayed() == true) paidNumber()?.let { dataManager.addRecentNumber(it) }
        showTransactionDetail(transaction)
    }

    /** The number the request being paid is for (a direct top-up's, an internet package's, a phone bill's), kept as recent once paid. */
    private fun paidNumber(): UserPhoneNumber? = when (val paid = request) {
        is MobileTopUpTransactionRequest -> paid.subscriber
        is NetPackageTransactionRequest -> paid.subscriber
        is BillMobileRequest -> UserPhoneNumber(paid.phone)
        else -> null
    }

    /** A transaction on the result sheet (a payment's, a shortcut's). */
    fun showTransactionDetail(transaction: Transaction) {
        TransactionResultBottomSheet(this)
                .setTransaction(transaction)
                .setListener(this)
                .apply { transaction.info?.topUp?.pin?.takeIf { it.isNotEmpty() }?.let { addItem(InfoRowModel(title = getString(R.string.charging_code), data = it, canCopyData = true)) } }
                .addItem(InfoRowModel(title = getString(R.string.transaction_number), data = transaction.internalTrackingNumber, canSelectData = true))
                .addItem(amountRow(transaction.getPriceToman()))
                .show()
    }

    /** A download link the server made for the transaction. */
    override fun showErrorDetail(data: Transaction, urlData: UrlResponse?) {
        urlData?.data?.url?.let { showMessageFlag(it, true) }
    }

    override fun onQuickAccess(data: Transaction?) {
        data?.let { presenter?.showError(it) }
    }

    /** Sends the transaction's request again, to pay it once more. */
    override fun onRepeat(data: Transaction?) {
        val info = data?.info ?: return
        when {
            info.topUp != null -> presenter?.sendTopUp(info.topUp.toRequest().apply { priceRial = data.priceRial })
            info.mobilePackage != null -> presenter?.sendPurchase(info.mobilePackage.toRequest().apply { priceRial = data.priceRial })
            info.bill != null -> presenter?.requestBillInfo(info.bill.toRequest())
            info.charity != null -> presenter?.sendTransfer(info.charity.toRequest().apply { amount = data.getPriceToman() })
            info.addCredit != null -> presenter?.sendReport(IncreaseCreditRequest().apply { text = data.getPriceToman() })
        }
    }

    override fun onCopy(data: Transaction?, items: ArrayList<InfoRowModel>?) {
        isValid(items.orEmpty().joinToString("\n") { "${it.title}: ${it.spannable ?: it.data ?: ""}" })
        showMessageRes(R.string.copied)
    }

    override fun onRetry() {
        presenter?.onRetry()
    }

    override fun onAuthorize() {
        startActivity(Intent(this, AuthorizeActivity::class.java))
    }

    override fun onMoreInfo() = showMessageFlag("https://service.example/idcp", true)

    /** The ticket's download link, opened. */
    override fun onDownload(data: Transaction?) {
        val transaction = data ?: return
        showProgress()
        dataManager.getTicketDownloadLink(transaction.identifier)
                .compose(schedulerProvider.applySchedulers<UrlResponse>())
                .subscribeWith(object : BaseObserver<UrlResponse>(this@BaseActivity) {
                    override fun handleResponse(response: UrlResponse) = showErrorDetail(transaction, response)
                })
    }

    companion object {
        /** The card SDK's request code. */
        const val REQUEST_MPL = 1
    }
}
