/*
 * Screen where the user types or picks a phone number, asks the presenter for that number's bills
 * and chooses one to pay. Inquiry checks the number and its operator, then calls loadServiceInfo;
 * the presenter answers through showBill, which fills the items list, preselects the first bill,
 * and builds the adapter and row-click listener. selectedItem, selectedIndex and request2 track
 * the choice, and each row tap keeps them in step with the radios and the pay button label. Pay
 * stores the request as the pending transaction and asks the presenter for payment details.
 */
package ir.mimelin.android.ui.vitrin.bill.mobile.view

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import ir.mimelin.android.R
import ir.mimelin.android.data.bills.BillsResponse
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.data.transaction.BillMobileRequest
import ir.mimelin.android.helper.OnItemClickListener
import ir.mimelin.android.helper.RecyclerItemClickListener
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.ui.vitrin.bill.mobile.presenter.MobileServiceMvpPresenter
import ir.mimelin.android.util.Utils
import ir.mimelin.android.util.formatCredit
import ir.mimelin.android.widget.CustomEditText
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_mobile_bill_service.*

class MobileServiceFragment : BaseFragment(), MobileBillView {

    @Inject
    lateinit var mPresenter: MobileServiceMvpPresenter<MobileBillView>
    private var selectedItem: BillsResponse.Bill? = null
    private var selectedIndex: Int? = null
    private var request2: BillMobileRequest? = null
    private var adapter: BillInfoAdapter? = null
    private var touchListener: RecyclerItemClickListener? = null
    private var bills = ArrayList<BillsResponse.Bill>()
    private var items = ArrayList<ListItemModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_mobile_bill_service, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment is attached as the presenter's view here and detached in onDestroyView, so
        // the pairing lasts as long as the view.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityRef?.setPresenter(mPresenter)
    }

    override fun onViewReady(view: View) {
        setupListeners()
    }

    private fun setupListeners() {
        etNumber.setMListener(object : CustomEditText.PhonePickListener {
            override fun onPickCancelled(clickedView: View) {
            }

            override fun onPhoneChanged(phoneNumber: UserPhoneNumber?) {
                popActivity()
                // An adapter exists only after showBill has run; clearing it empties the shared
                // items list, and the card and button stay hidden until the next inquiry returns
                // results.
                adapter?.let {
                    it.clearItems()
                    cvDetail.visibility = View.INVISIBLE
                    btnPay.visibility = View.INVISIBLE
                }
            }

            override fun onContactPickClick(clickedView: View) {
                val pickContact = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                // The picker is started only if some activity can handle the intent; otherwise an
                // error is shown.
                if (pickContact.resolveActivity(activityRef?.packageManager!!) != null) {
                    // The result returns to onActivityResult under this request code.
                    startActivityForResult(pickContact, 105)
                } else {
                    showErrorRes(R.string.can_not_pick_contact)
                }
            }
        })


        btnInquiry.setOnClickListener {
            if (etNumber.isEmpty()) {
                showErrorRes(R.string.fill_phone_number)
                return@setOnClickListener
            }

            // A number is rejected only when it fails both checks; passing either the landline or
            // the mobile check is enough.
            if (Utils.isValidLandlineNumber(etNumber.text).not() &&
                Utils.isValidMobileNumber(etNumber.text).not()
            ) {
                showErrorRes(R.string.incorrect_phone)
                return@setOnClickListener
            }


            // A null operator stops the inquiry before any presenter call is made.
            val operator = etNumber.getOperator()

            if (operator == null) {
                showErrorRes(R.string.operator_not_found)
                return@setOnClickListener
            }

            mPresenter.loadServiceInfo(etNumber.text, operator)
        }
    }

    override fun showBill(billMobileRequest: BillMobileRequest, bills: ArrayList<BillsResponse.Bill>?) {

        // On a null or empty result, an error is shown and the previous list, adapter and
        // selection stay as they were.
        if (bills == null || bills.isEmpty()) {
            showErrorRes(R.string.not_fount_any_item)
            return
        }

        // The bills and request are kept so that row taps and the pay button can look them up by
        // position.
        this.bills = bills
        this.request2 = billMobileRequest

        cvDetail.visibility = View.VISIBLE
        btnPay.visibility = View.VISIBLE

        // The list is rebuilt in place so that it lines up with bills index for index; for
        // example, three bills give three rows, and row 2 pairs with bills[2].
        items.clear()
        for (bill in this.bills)
            items.add(
                ListItemModel(
                    title = bill.persianDescription,
                    titleColor = R.color.colorPrimary,
                    leftSpannable = bill.price?.formatCredit(),
                    isCheckedRightRadio = false,
                    rightItemType = 6,
                    leftItemType = 4,
                    isSingleLineTitle = true
                )
            )

        // The first bill is preselected, so pay works without a tap: its radio is checked, it is
        // stored as selectedItem and in request2, and the button names it.
        if (items.isNotEmpty()) {
            items[0].isCheckedRightRadio = true
            selectedItem = bills[0]
            selectedIndex = 0
            request2?.mBillInfo = bills[0]
            btnPay.text = getString(R.string.pay_value, bills[0].persianDescription)
        }


        rvBillInfo.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // A new adapter is made on each showBill call, wrapping the same items list.
        adapter = BillInfoAdapter(items, activity!!)
        rvBillInfo.adapter = adapter
        // Removing the previous call's listener before adding a new one means a tap fires one
        // handler only; the also block stores the new listener for the next call.
        touchListener?.let { rvBillInfo?.removeOnItemTouchListener(it) }
        rvBillInfo?.addOnItemTouchListener(
            RecyclerItemClickListener(activity, rvBillInfo,
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        btnPay.text = getString(R.string.pay_value, this@MobileServiceFragment.bills[position].persianDescription)
                        request2?.mBillInfo = this@MobileServiceFragment.bills[position]
                        // Unchecking and redrawing the old row before checking the new one keeps
                        // exactly one radio on. For example, moving from row 0 to row 2 redraws
                        // row 0 and then row 2. Tapping the same row unchecks it and then checks
                        // it again.
                        if (selectedIndex != null) {
                            items[selectedIndex!!].isCheckedRightRadio = false
                            rvBillInfo.adapter?.notifyItemChanged(selectedIndex!!)
                        }
                        selectedItem = this@MobileServiceFragment.bills[position]
                        selectedIndex = position
                        items[position].isCheckedRightRadio = true
                        rvBillInfo.adapter?.notifyItemChanged(position)
                    }

                    override fun onItemLongClick(view: View, position: Int) {
                    }
                }).also { touchListener = it }
        )

        // This handler replaces the one set by any earlier showBill call.
        btnPay.setOnClickListener {
            if (selectedItem == null) {
                showErrorRes(R.string.not_selected_any_item)
                return@setOnClickListener
            }

            // Nothing happens when request2 is null. Otherwise, the request, whose mBillInfo
            // already holds the chosen bill, is stored on the activity before the presenter gets
            // it.
            request2?.let { request ->
                activityRef?.setPendingTransaction(request)
                mPresenter.showPaymentDetail(request, selectedItem!!)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 105 is the request code of the contact picker
        if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null) {
            // The contact is accepted only if getIntentResult returns one and its number passes
            // isValidPhoneNumber; otherwise a subtitle message is shown and the field keeps its
            // text.
            getIntentResult(data).also {
                if (it != null && Utils.isValidPhoneNumber(it.phoneNumber)) {
                    etNumber.setPhoneText(it)
                } else {
                    showSubtitle(getString(R.string.incorrect_selected_number))
                }
            }
        }
    }

    override fun onDestroyView() {
        // This ends the presenter pairing made in onViewCreated, before the base class tears down
        // the view.
        mPresenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): MobileServiceFragment {
            return MobileServiceFragment()
        }
    }
}
