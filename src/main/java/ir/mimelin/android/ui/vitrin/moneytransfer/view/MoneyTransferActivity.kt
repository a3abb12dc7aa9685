/*
 * Hosts the money-transfer screen: on creation it attaches itself to the injected presenter,
 * builds the toolbar, registers a blank transaction and tells the presenter the view is ready. The
 * presenter calls back through MoneyTransferView to show a description dialog, whose confirm
 * button triggers submitPayment, and to open CardToCardInitiator with a token. Errors appear in a
 * bottom sheet with retry enabled, and onRetry reopens the card-to-card screen using values from
 * getMplData and getPaymentInfo.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.view

import android.content.Intent
import android.os.Bundle
import ir.mimelin.android.R
import ir.mimelin.android.data.token.TokenResponse
import ir.mimelin.android.data.transaction.BlankTransaction
import ir.mimelin.android.data.transaction.PaymentResponse
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.useful.ConfirmDialog
import ir.mimelin.android.ui.useful.TransactionResultBottomSheet
import ir.mimelin.android.ui.vitrin.moneytransfer.presenter.MoneyTransferMvpPresenter
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.getPrimaryColor
import ir.mimelin.android.widget.CustomToolbar
import ir.normebex.mpl.pecpayment.view.CardToCardInitiator
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_money_transfer.*

class MoneyTransferActivity : BaseActivity(), MoneyTransferView {
    @Inject
    lateinit var mPresenter: MoneyTransferMvpPresenter<MoneyTransferView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_transfer)
        // Attach the view before setupToolbar, because setupToolbar calls onViewPrepared (the
        // presenter's view-ready step), which may need the attached view.
        mPresenter.attachView(this)
        setupToolbar()
    }

    // Besides styling the toolbar, this hands a fresh BlankTransaction to the base activity and
    // only then calls onViewPrepared, so the request is set before the presenter starts its work.
    private fun setupToolbar() {
        mToolbar.setIcon(R.drawable.ic_back_right_24)
        mToolbar.setTitle(getString(R.string.money_transferring))
        mToolbar.setBackgroundColor(this.getPrimaryColor())
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() {
                onBackPressed()
            }
        })
        setRequest(BlankTransaction())
        mPresenter.onViewPrepared()
        // The presenter is passed to the base activity after onViewPrepared.
        setBasePresenter(mPresenter)
    }

    override fun showDescriptionDialog() {
        val itemsArray = resources.getStringArray(R.array.money_transfer_description_items).toList()
        val builder: StringBuilder = StringBuilder()
        builder.append(getString(R.string.money_transferring_explain_title))
        // Items are appended straight after the title with no separator, each followed by a
        // newline: title "T" with items [a, b] gives "Ta\nb\n".
        for (item in itemsArray) {
            builder.append(item).append("\n")
        }
        ConfirmDialog(this)
                .setDescription(builder.toString())
                .setButtonText(R.string.continuation)
                .setOnDoneClickListener(object : ConfirmDialog.ConfirmListener {
                    override fun onDoneClick() {
                        // Payment is submitted only when the user confirms the dialog.
                        mPresenter.submitPayment()
                    }
                })
                .show()
    }

    override fun onDestroy() {
        // The presenter is detached before super.onDestroy, so it drops its reference to this
        // activity.
        mPresenter.onDetach()
        super.onDestroy()
    }

    override fun openMplActivity(tokenResponseModel: TokenResponse?, paymentUrlResponse: PaymentResponse) {
        Logger.logError("MoneyTransferActivity , openMplActivity ")
        returnPhoneNumber(paymentUrlResponse)
        showUpdate(tokenResponseModel)
        val intent = Intent(this, CardToCardInitiator::class.java)
        // A null response, null data or null token all send an empty "Token" extra.
        intent.putExtra("Token", tokenResponseModel?.data?.token ?: "")
        // Request code 1 identifies the card-to-card result in onActivityResult.
        startActivityForResult(intent, 1)
    }

    override fun showMessageWithCode(error: String, code: Int) {
        Logger.logError("MoneyTransferActivity , onRequestError")
        // This activity is the sheet's listener, which is how onRetry is reached.
        TransactionResultBottomSheet(this)
                .setTransaction(null)
                .setListener(this)
                .setSubtitle(error)
                .setShowRetry(true)
                .setShowQuickAccess(false)
                .show()
    }

    override fun onRetry() {
        val tokenResponseModel: TokenResponse? = getMplData()
        // The !! throws a NullPointerException if getPaymentInfo returns null.
        openMplActivity(tokenResponseModel, getPaymentInfo()!!)
    }

    companion object
}
