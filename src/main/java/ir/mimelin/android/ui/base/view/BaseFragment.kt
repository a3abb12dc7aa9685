/*
 * Base for fragments that pass almost every view call on to their host BaseActivity. The host is
 * held from onAttach to onDetach, and each forwarding method checks it for null first, so calls
 * made while detached do nothing or return a fallback such as false or null. Injection runs in
 * onCreate, and onViewReady is the hook subclasses fill once the view exists. The class also keeps
 * a bill request set by subclasses, the current loading dialog and a lazily filled map of
 * looked-up views that is emptied whenever the view is destroyed.
 */
package ir.mimelin.android.ui.base.view

import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.Unbinder
import dagger.android.support.AndroidSupportInjection
import ir.mimelin.android.data.bills.BillInfoResponse
import ir.mimelin.android.data.bills.BillsResponse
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
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.data.model2.AppSettings
import ir.mimelin.android.ui.base.presenter.BasePresenter2
import ir.mimelin.android.ui.useful.ProductPurchaseDetailSheet
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.Utils

abstract class BaseFragment : Fragment(), MvpView, ProductPurchaseDetailSheet.OnPurchaseButtonClickListener {

    private var unbinder: Unbinder? = null
    /**
     * Set only when the context given to onAttach is a BaseActivity and cleared in onDetach; the
     * forwarding methods all read it, so a host of another type turns them into no-ops.
     */
    private var activity: BaseActivity? = null
    /**
     * The last loading dialog made by showProgress, kept so hideProgress can cancel it.
     */
    private var progressDialog: Dialog? = null
    private var payWithCredit: Boolean = false
    /**
     * Stored by showSettings and read back by subclasses through getRequest; it stays until the
     * next showSettings call replaces it.
     */
    private var request: BillRequest? = null
    private var setting: PaymentResponse? = null
    private var presenter: BasePresenter2<*>? = null

    protected fun showSettings(billRequest: BillRequest) {
        this.request = billRequest
    }

    protected fun getRequest(): BillRequest? {
        return request
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            this.activity = context
            // Runs on the host at every attach, which comes before this fragment's onCreate.
            activity!!.onEmpty()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, so injected fields are ready once a subclass's onCreate has
        // called super, and in every later callback.
        onLoadMore()
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewReady runs after the base onViewCreated, with the view onCreateView returned.
        onViewReady(view)
    }

    /**
     * Called when the view of fragment ready, do the view operations here
     * or bind the data with view, Also all view references should be initialize here
     */
    abstract fun onViewReady(view: View)


    override fun showProgress() {
        // Cancelling a dialog that is still showing first keeps two loading dialogs from stacking
        // when showProgress is called twice in a row.
        hideProgress()
        if (activity != null) {
            progressDialog = Utils.createLoadingDialog(activity!!)
        }
    }

    override fun hideProgress() {
        // A dialog never created or already dismissed is left alone.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.cancel()
        }
    }

    override fun showTitle(message: String) {
        if (activity != null) activity!!.showTitle(message)
    }

    override fun showMessageRes(@StringRes messageRes: Int) {
        if (activity != null) activity!!.showMessageRes(messageRes)
    }

    fun canHandleBack(): Boolean {
        if (activity != null) {
            // The answer is the host's network check; with no host it is false.
            return activity!!.checkNetwork()
        } else return false
    }


    override fun onDetach() {
        this.activity = null
        super.onDetach()
    }

    fun popActivity() {
        if (activity != null) activity!!.popActivity()
    }

    override fun showSubtitle(message: String) {
        if (activity != null) activity!!.showSubtitle(message)
    }

    override fun showErrorRes(@StringRes messageRes: Int) {
        if (activity != null) activity!!.showErrorRes(messageRes)
    }

    override fun showWarning(message: String) {
        if (activity != null) activity!!.showWarning(message)
    }

    override fun updateWidgets() {
        if (activity != null) activity!!.updateWidgets()
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun checkPermission(permission: String): Boolean {
        // Below API 23 permissions are granted at install, so the result is true; from 23 on it is
        // false when detached or when the permission is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity == null || activity!!.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }


    @TargetApi(Build.VERSION_CODES.M)
    fun requestPermission(permissions: Array<String>, requestCode: Int) {
        // Below API 23 nothing is requested and no result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode)
        }
    }

    protected fun getIntentResult(data: Intent): UserPhoneNumber? {
        // The host parses the contact out of the intent; with no host the result is null.
        return if (activity != null) activity!!.getContactFromIntent(data) else null
    }

    override fun isValid(text: String): Boolean {
        return if (activity != null) activity!!.isValid(text) else false
    }

    override fun showMessageFlag(url: String, isError: Boolean) {
        if (activity != null) activity!!.showMessageFlag(url, isError)
    }

    override fun showContent() {
        if (activity != null) activity!!.showContent()
    }

    override fun onPayInternet() {
        if (activity != null) {
            activity!!.onPayInternet()
        }
    }

    override fun onPayInApp() {
        if (activity != null) {
            activity!!.onPayInApp()
        }
    }

    override fun onInadequateCredit() {
        if (activity != null) {
            activity!!.onInadequateCredit()
        }
    }

    /**
     * Records the credit choice and asks the presenter, if one is set, to open the credit page
     * with the stored payment setting; unlike the other callbacks this path does not need the
     * host.
     */
    override fun onPayWithCredit() {
        Logger.logError("BaseFragment onPayWithCreditClick")
        payWithCredit = true
        presenter?.showCreditPage(setting)
    }

    override fun showError(transaction: Transaction?) {
        if (activity != null) {
            activity!!.showError(transaction)
        }
    }

    override fun showItem(token: TokenResponse?) {
        Logger.logError("BaseFragment openMplActivity")
        if (activity != null) {
            activity!!.showItem(token)
        }
    }

    override fun sendMplRequest(request: WithdrawalRequest, serializable: SerializableTransaction?) {
        if (activity != null) {
            activity!!.sendMplRequest(request, serializable)
        }
    }


    fun shareText(text: String) {
        if (activity != null) {
            activity!!.shareText(text)

        }
    }

    override fun showEmptyState() {
        if (activity != null) {
            activity!!.showEmptyState()
        }
    }

    /**
     * Left empty, so a presenter calling finish on this view closes nothing.
     */
    override fun finish() {
    }

    override fun showTopUpInvoice(request: MobileTopUpTransactionRequest, payment: PaymentResponse?, setting: AppSettings) {
        if (activity != null) {
            activity!!.showTopUpInvoice(request, payment, setting)
        }
    }

    override fun onItemLoaded(request: IncreaseCreditRequest?, payment: PaymentResponse?, payWithCredit: Boolean) {
        if (activity != null) {
            activity!!.onItemLoaded(request, payment, payWithCredit)
        }
    }

    override fun showPackageInvoice(request: NetPackageTransactionRequest, payment: PaymentResponse?, setting: AppSettings) {
        if (activity != null) {
            activity!!.showPackageInvoice(request, payment, setting)
        }
    }

    override fun showBillInfoDetail(request: BillTransactionRequest, billInfo: BillInfoResponse.BillInfo?) {
        Logger.logError("BaseFragment showBillInfoDetail")
        if (activity != null) {
            activity!!.showBillInfoDetail(request, billInfo)
        }
    }

    override fun showBillInvoice(request: BillTransactionRequest, billInfo: BillInfoResponse.BillInfo?, payment: PaymentResponse?, creditWarning: Boolean) {
        if (activity != null) {
            activity!!.showBillInvoice(request, billInfo, payment, creditWarning)
        }
    }

    override fun showBillPaymentInvoice(request: BillMobileRequest, bill: BillsResponse.Bill?, payment: PaymentResponse?, creditWarning: Boolean) {
        if (activity != null) {
            activity!!.showBillPaymentInvoice(request, bill, payment, creditWarning)
        }
    }

    override fun showCharityInvoice(request: CharityTransactionRequest, payment: PaymentResponse?, setting: AppSettings) {
        if (activity != null) {
            activity!!.showCharityInvoice(request, payment, setting)
        }
    }

    fun getActivityRef(): BaseActivity? {
        return activity
    }

    /**
     * The property's default getter would compile to getActivityRef() and clash with the function
     * above on the JVM, so it is renamed; both return the same field.
     */
    @get:JvmName("activityRefProperty")
    val activityRef: BaseActivity?
        get() = activity

    /**
     * Unlike the forwarding methods this fails loudly, throwing IllegalStateException whenever the
     * fragment has no view, as before the view is created or after it is destroyed.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    /**
     * enDirection is passed on as the isError argument of showMessageFlag.
     */
    fun openUrl(url: String, enDirection: Boolean) = showMessageFlag(url, enDirection)

    override fun showMessage(message: String) {
        if (activity != null) activity!!.showMessage(message)
    }

    override fun showErrorDetail(transaction: Transaction, urlResponse: UrlResponse?) {
        if (activity != null) {
            activity!!.showErrorDetail(transaction, urlResponse)
        }
    }

    fun removeShortcut(shortcut: Transaction) {
        if (activity != null) {
            activity!!.removeShortcut(shortcut)
        }
    }


    override fun onDestroy() {
        // Unbinds view bindings, if an unbinder was set, before the base teardown.
        if (unbinder != null) unbinder!!.unbind()
        super.onDestroy()

    }

    override fun showMessageWithCode(error: String, code: Int) {
        Logger.logError("BaseFragment onRequestError $error, $code")
        if (activity != null) {
            activity!!.showMessageWithCode(error, code)
        }
    }

    private fun onLoadMore() {
        AndroidSupportInjection.inject(this)
    }


    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up by id once and keeps it until the view is destroyed
    open fun findViewCached(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var view: View? = viewCache!![id]
        // A cached null counts as a miss, so an id absent from the layout is searched again on
        // every call; with no root view, null is returned and nothing is stored.
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    /**
     * Open so a subclass keeping its own map can clear that one instead; onDestroyView calls it so
     * views of a destroyed layout are never handed out.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object

}
