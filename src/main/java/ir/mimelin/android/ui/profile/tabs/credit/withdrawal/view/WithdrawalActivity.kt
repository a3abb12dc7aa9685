/*
 * Withdrawal screen: shows the user's credit, lets the user pick one saved IBAN from a dialog and,
 * once the inputs pass checks, builds a WithdrawalRequest and hands it to the payment flow.
 * onCreate attaches this activity to the injected presenter, then setupViews calls onViewPrepared,
 * which calls back showCredit and so sets the limit used on submit. Tapping the IBAN text or the
 * drop-down asks the presenter for the list, which comes back through showShebaList; a tapped row
 * is kept in selectedSheba. onDestroy detaches the presenter, pairing with the attach in onCreate.
 */
package ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.data.transaction.WithdrawalRequest
import ir.mimelin.android.helper.OnItemClickListener
import ir.mimelin.android.helper.RecyclerItemClickListener
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.presenter.WithdrawalMvpPresenter
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaActivity
import ir.mimelin.android.util.Utils
import ir.mimelin.android.util.formatCredit
import ir.mimelin.android.util.getPrimaryColor
import ir.mimelin.android.util.ViewHelper.showViewDialog
import ir.mimelin.android.widget.CustomToolbar
import kotlinx.android.synthetic.main.activity_withdrawal.*
import org.jetbrains.anko.intentFor
import javax.inject.Inject

class WithdrawalActivity : BaseActivity(), HasSupportFragmentInjector, WithdrawalView {

    @Inject
    lateinit var mPresenter: WithdrawalMvpPresenter<WithdrawalView>

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    /**
     * Set only by tapping an IBAN row in the dialog; submit refuses while it is null.
     */
    var selectedSheba: IbanAccount? = null
    /**
     * Last amount passed to showCredit; it stays 0 if that is never called, such as when no user
     * info exists, so any positive amount then fails the credit check.
     */
    private var credit: Int = 0

    override fun supportFragmentInjector(): AndroidInjector<Fragment>? {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawal)
        // The attach must come before setupViews, because the showCredit callback from
        // onViewPrepared reaches this activity through the presenter's view.
        mPresenter.attachView(this)
        setupViews()
    }

    private fun setupViews() {
        mToolbar.setIcon(R.drawable.ic_xcross_24)
        mToolbar.setTitle(getString(R.string.withdrawal))
        mToolbar.setBackgroundColor(this.getPrimaryColor())
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() {
                onBackPressed()
            }
        })

        // The presenter's onViewPrepared is what pushes the stored credit into showCredit, setting the
        // limit used on submit.
        mPresenter.onViewPrepared()

        tvSheba.setOnClickListener { mPresenter.loadShebaList() }
        ivDropDown.setOnClickListener { mPresenter.loadShebaList() }
        btnSubmit.setOnClickListener {
            // Checks run in order (IBAN chosen, amount entered, amount within credit) and the
            // first one that fails shows its error and stops the submit.
            when {
                selectedSheba == null -> this.showErrorRes(R.string.iban_not_selected)
                etPrice.text == "" -> this.showErrorRes(R.string.enter_price_request_for_deposit)
                etPrice.text.toInt() > credit -> this.showErrorRes(R.string.credit_not_enough)
                else -> {
                    val withdrawalRequest = WithdrawalRequest()
                    withdrawalRequest.account = selectedSheba
                    // A "0" is appended to the typed digits, e.g. 1500 becomes "15000", so the
                    // request amount is ten times the entered figure, while the credit check above
                    // compares the entered value.
                    withdrawalRequest.amount = etPrice.text.toString() + "0"
                    // The presenter is handed over before showBillRequest and
                    // showWithdrawalInvoice, and both of those receive the same request object.
                    setPaymentPresenter(mPresenter)
                    showBillRequest(withdrawalRequest)
                    showWithdrawalInvoice(withdrawalRequest)
                }
            }
        }
    }

    /**
     * Builds a new dialog on each call: one row per IBAN in the given order, then one final "add
     * new sheba" row, so row i matches ibans[i].
     */
    override fun showShebaList(ibans: ArrayList<IbanAccount>) {

        val dialogBuilder = View.inflate(this, R.layout.dialog_select_sheba, null)

        val recyclerView: RecyclerView = dialogBuilder.findViewById(R.id.rv)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // ibanList is the adapter's own backing list; addItems below appends mList into it.
        val ibanList: ArrayList<ListItemModel> = ArrayList()

        val mAdapter = WithdrawalAdapter(ibanList, this)
        recyclerView.adapter = mAdapter


        val mList: ArrayList<ListItemModel> = ArrayList()
        for (iban in ibans) {
            // IBAN rows use itemRecyclerViewType 1 and the add row uses 2; the adapter only
            // reports these as view types.
            mList.add(
                    ListItemModel(
                            rightIconRes = BankCard.getLogoByBankName(iban.bank),
                            title = iban.bankNameFa + " - " + iban.fullName,
                            subTitle = iban.iban,
                            subTitleFontRes = R.font.roboto_regular,
                            subTitleColor = resources.getColor(R.color.colorBlack60),
                            isSingleLineSubTitle = true,
                            itemType = 2,
                            itemRecyclerViewType = 1
                    )
            )
        }
        mList.add(
                ListItemModel(
                        rightIconRes = R.drawable.ic_cross_24,
                        iconColorRes = R.color.colorSecondary,
                        title = getString(R.string.add_new_sheba),
                        titleColor = resources.getColor(R.color.colorSecondary),
                        titleFont = R.font.vazir_bold,
                        itemType = 1,
                        itemRecyclerViewType = 2
                )
        )

        mAdapter.addItems(mList)

        // The dialog may be null, hence the safe calls on dismiss below.
        val dialog = showViewDialog(this@WithdrawalActivity, dialogBuilder)

        val itemTouchListener = object : OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {

                // The last row is the "add new sheba" entry
                if (position == mAdapter.itemCount - 1) {
                    dialog?.dismiss()
                    // The list shown here is not updated; reopening the dialog calls the presenter
                    // again, which reads userInfo afresh.
                    startActivity(intentFor<AddShebaActivity>())
                } else {
                    // Indexing ibans directly works because the IBAN rows come first; e.g. with 3
                    // IBANs, positions 0 to 2 select an account and position 3 opens
                    // AddShebaActivity.
                    selectedSheba = ibans[position]
                    dialog?.dismiss()

                    tvSheba.text =
                            if (selectedSheba != null) selectedSheba!!.bankNameFa + " - " + selectedSheba!!.fullName
                            else ""
                    tvShebaInfo.text = ibans[position].iban
                }

            }

            override fun onItemLongClick(view: View, position: Int) {

            }

        }

        // Clicks are caught by a touch listener on the RecyclerView, not in the adapter, which
        // only marks rows clickable.
        recyclerView.addOnItemTouchListener(RecyclerItemClickListener(this, recyclerView, itemTouchListener))

    }

    /**
     * Stores amount as the submit limit, then styles the screen by a 10000 threshold: below it the
     * text turns pink, the explanation names the shortfall and the more-info button hides; e.g.
     * 7500 shows 2500 as missing.
     */
    override fun showCredit(amount: Int) {
        this.credit = amount
        tvCredit.text = amount.toString().formatCredit()

        if (amount < 10000) {
            tvCredit.setTextColor(resources.getColor(R.color.colorHotPink))
            tvExplains.setTextColor(resources.getColor(R.color.colorHotPink))

            tvExplains.text =
                    getString(R.string.withdrawal_low_credit_explain_text,
                            Utils.CurrencyFormatter.formatNumber(((10000 - amount).toLong()))
                    )

            btnMoreInfo.visibility = View.GONE

        } else {
            tvCredit.setTextColor(resources.getColor(R.color.colorBlack))
            tvExplains.setTextColor(resources.getColor(R.color.colorBlack))

            tvExplains.text = getString(R.string.withdrawal_explain_text)

            btnMoreInfo.visibility = View.VISIBLE
            // The listener is set only in this branch and is set again on each call that reaches
            // it.
            btnMoreInfo.setOnClickListener {
                showMessageFlag("https://service.example/idcp", true)
            }
        }

    }


    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }

    companion object
}
