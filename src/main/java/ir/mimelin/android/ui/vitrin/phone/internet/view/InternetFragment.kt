/*
 * Lets the user enter or pick a phone number, choose a sim type and an optional transported
 * operator, load internet packages for that number, pick one package and send a purchase.
 * onViewReady wires the listeners and both RecyclerViews, then asks the presenter to prepare the
 * view; showPackages receives saved and recent numbers for the phone field's suggestions.
 * btnGetPackages builds a request for mPresenter.submitRequest, and showPurchaseResult stores that
 * request and lists its categories as collapsible rows. Expanding a category inserts its package
 * rows right after it, selecting one shows the buy card, and btnBuy combines the stored request
 * with the selected package for mPresenter.sendPurchase.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ir.mimelin.android.R
import ir.mimelin.android.data.bills.PackagesResponse.Category
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.data.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model2.RadioThumbModel
import ir.mimelin.android.helper.NetPackageAdapter
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.helper.OnItemClickListener
import ir.mimelin.android.helper.RadioAdapter
import ir.mimelin.android.helper.RecyclerItemClickListener
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity
import ir.mimelin.android.ui.useful.OperatorSelectSheet
import ir.mimelin.android.ui.vitrin.phone.internet.presenter.InternetPackagePresenter
import ir.mimelin.android.util.Utils
import ir.mimelin.android.util.rotateView
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.OperatorListRadioGroup
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_internet.*

class InternetFragment : BaseFragment(), RadioAdapter.OnItemClickListener, InternetPackageView {

    // Sim-type radio adapter; refreshSimTypes rebuilds its items and btnGetPackages reads the
    // checked one through getSelectedItem.
    private var simTypeAdapter: RadioAdapter? = null

    // Holds one flat list: category rows of type 1, each followed by its package rows of type 2
    // while that category is expanded.
    private var packageAdapter: NetPackageAdapter? = null

    // Request from the last showPurchaseResult with a non-null list; btnBuy copies simType,
    // subscriber and operator from it, so it stays null until packages have been loaded.
    private var request: NetPackageTransactionRequest? = null

    // Injected before onCreate runs, because onCreate hands this presenter to the host activity.
    @Inject
    @set:Inject
    lateinit var mPresenter: InternetPackagePresenter<InternetPackageView>

    companion object {
        // The args bundle is ignored; every call returns a fresh fragment with no arguments.
        fun newInstance(args: Bundle?) = InternetFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_internet, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityRef?.setPresenter(mPresenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is attached before the base class's onViewCreated runs.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(view: View) {
        // setupSimTypes must run before any refreshSimTypes call takes effect, since
        // refreshSimTypes does nothing while simTypeAdapter is null.
        setupListeners()
        setupSimTypes()
        setupPackages()
        etPhone.requestFocus()
        mPresenter.onViewPrepared()
    }

    private fun setupSimTypes() {
        val items = arrayListOf<RadioThumbModel>()
        items.add(RadioThumbModel(getString(Operator.SimcardType.PREPAID.simTypeFa),
                serverValue = Operator.SimcardType.PREPAID.simType, checked = true, radioType = 1))
        items.add(RadioThumbModel(getString(Operator.SimcardType.POSTPAID.simTypeFa),
                serverValue = Operator.SimcardType.POSTPAID.simType, checked = false, radioType = 1))
        rvSimType?.setHasFixedSize(true)
        // With 12 spans, sizes of 6, 4 or 3 give 2, 3 or 4 items per row; for example the default
        // two sim types get 6 spans each and fill one row.
        rvSimType?.layoutManager = RtlGridLayoutManager(context, 12)
        (rvSimType?.layoutManager as GridLayoutManager).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Span size depends on how many items there are, not on the position; a null
                // adapter or list falls to the else branch and gives 3.
                override fun getSpanSize(position: Int) = when (simTypeAdapter?.items?.size) {
                    1, 2 -> 6
                    3, 4 -> 4
                    else -> 3
                }
            }
        }
        // The !! throws if activityRef is null when the sim types are set up.
        simTypeAdapter = RadioAdapter(items, activityRef!!)
        simTypeAdapter?.setListener(object : RadioAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Single choice: only the tapped sim type stays
                // enabled.
                simTypeAdapter?.items?.forEachIndexed { index, e ->
                    e.checked = index == position
                    simTypeAdapter?.notifyDataSetChanged()
                }
            }
        })
        rvSimType.adapter = simTypeAdapter
    }

    private fun setupListeners() {
        etPhone.setMListener(object : CustomEditText.PhonePickListener {
            override fun onPhoneSelected(phone: UserPhoneNumber?) {
                phone?.let {
                    // The operator derived from the number narrows both the transport choices and
                    // the sim types offered.
                    val operator = Operator.findByPhone(it.phoneNumber)
                    rgTransport.setVisibleOperators(operator)
                    refreshSimTypes(operator)
                    activityRef?.hideKeyboard()
                    etPhone.hideSuggestions()
                }
            }

            override fun onPhoneFieldClick(view: View) {
                // Suggestions open only while the field holds fewer than 11 characters; for
                // example "0912" opens them and a full 11-character number does not.
                if (etPhone.text == "" || etPhone.text.length < 11) {
                    etPhone.showSuggestions()
                }
            }

            override fun onContactPickClick(view: View) {
                val contactPickIntent =
                        Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                // The picker opens only when some app can handle the intent; request code 105
                // routes its result in onActivityResult.
                if (contactPickIntent.resolveActivity(activityRef!!.packageManager) != null) {
                    startActivityForResult(contactPickIntent, 105)
                } else {
                   showErrorRes(R.string.can_not_pick_contact)
                }
            }
        })

        etPhone.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            // Any edit to the number turns transport off and restores the default prepaid/postpaid
            // pair, because operator-specific choices may no longer fit the new number.
            override fun onPhoneTextChanged() {
                if (transportSwitch.isSwitchChecked()) {
                    transportSwitch.setSwitchCheck(false)
                    transportSwitch.setTitle(R.string.transport)
                    rgTransport.clearCheck()
                    rgTransport.visibility = View.GONE
                }
                refreshSimTypes(null)
            }

            override fun onTextChanged(text: String?) {

            }
        })

        transportSwitch.setOnClickListener {
            // Transport needs a number chosen through the field (selectedUserPhoneNumber), so
            // typed text alone is rejected here.
            if (etPhone?.selectedUserPhoneNumber == null) {
                showErrorRes(R.string.you_dont_enter_phone_number)
            } else {
                transportSwitch.toggleSwitch()
                if (transportSwitch.isSwitchChecked()) {
                    transportSwitch.setTitle(R.string.transported_to)
                    rgTransport.visibility = View.VISIBLE
                } else {
                    transportSwitch.setTitle(R.string.transport)
                    rgTransport.clearCheck()
                    rgTransport.visibility = View.GONE
                    // Turning transport off restores the sim types of the operator stored on the
                    // field by the operator sheet; refreshSimTypes falls back to the default pair
                    // when that is null.
                    refreshSimTypes(etPhone.getCustomOperator())
                }
            }
        }

        rgTransport.mCheckedChangeListener = object : OperatorListRadioGroup.OnOperatorSelectedListener {
            override fun onOperatorSelected(operator: Operator) {
                etPhone.setRightIcon(Operator.iconFor(operator))
                etPhone.setBottomInfo(operator?.displayName, operator?.color, R.font.vazir_bold)
                // Choosing a transported operator updates the field's icon and caption and swaps
                // in that operator's sim types.
                refreshSimTypes(operator)
            }
        }

        btnBuy.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: android.view.View?) {
                if (!Utils.isValidMobileNumber(etPhone.text)) {
                    showSubtitle(getString(R.string.incorrect_phone))

                    return
                }
                // The purchase reuses the subscriber, operator and sim type of the request that
                // loaded the packages, so editing the number after loading does not change who is
                // charged; prepaid is the default before any load.
                val request = NetPackageTransactionRequest()
                request.simType = this@InternetFragment.request?.simType
                        ?: Operator.SimcardType.PREPAID.simType
                request.subscriber = this@InternetFragment.request?.subscriber
                request.operator = this@InternetFragment.request?.operator
                val selectedPackage = packageAdapter?.getSelectedChild()
                // The "" and "0" fallbacks apply only when no package row is selected; the buy
                // card is shown only while one is.
                request.packageName = selectedPackage?.getTitle() ?: ""
                request.packageId = selectedPackage?.getId() ?: "0"
                request.priceRial = selectedPackage?.getPriceWithTaxRial() ?: "0"
                // With no operator, purchasing waits until the user picks one in the sheet; both
                // paths show the bill before sending the purchase.
                if (request.operator == null || request.operator == "") {
                    OperatorSelectSheet(activity!!).setOnButtonClickListener(object : OperatorSelectSheet.OnOperatorSelectedListener {
                        override fun onOperatorSelected(operator: Operator) {
                            request.operator = operator.operatorId
                            activityRef?.showBillRequest(request)
                            mPresenter.sendPurchase(request)
                        }
                    }).show()
                } else {
                    activityRef?.showBillRequest(request)
                    mPresenter.sendPurchase(request)
                }
            }
        })

        btnGetPackages.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: android.view.View?) {
                if (!Utils.isValidMobileNumber(etPhone.text)) {
                    showSubtitle(getString(R.string.incorrect_phone))
                    return
                }
                val req = NetPackageTransactionRequest()
                // The subscriber is null when the number was typed rather than picked, and then a
                // null phone number is passed to findByPhone.
                req.subscriber = etPhone.selectedUserPhoneNumber
                req.simType = simTypeAdapter?.getSelectedItem()?.serverValue
                        ?: Operator.SimcardType.PREPAID.simType
                val onset = Operator.findByPhone(req.subscriber?.phoneNumber)
                // An operator that cannot be found becomes "", which sends the flow to the
                // operator sheet below.
                req.operator = onset?.operatorId ?: ""
                if (req.operator == null || req.operator == "") {
                    OperatorSelectSheet(activity!!).setOnButtonClickListener(object : OperatorSelectSheet.OnOperatorSelectedListener {
                        override fun onOperatorSelected(operator: Operator) {
                            req.operator = operator.operatorId
                            // A transported operator overrides the one picked in the sheet, but
                            // the field still stores the sheet's pick as its custom operator.
                            if (transportSwitch.isSwitchChecked()) {
                                rgTransport.getSelectedOperator()?.operatorId?.let {
                                    req.operator = it
                                }
                            }
                            etPhone.setCustomOperator(operator)
                            mPresenter.submitRequest(req)
                        }
                    }).show()
                } else {
                    if (transportSwitch.isSwitchChecked()) {
                        rgTransport.getSelectedOperator()?.operatorId?.let {
                            req.operator = it
                        }
                    }
                    mPresenter.submitRequest(req)
                }
            }
        })
    }

    private fun refreshSimTypes(operator: Operator?) {
        // The list is cleared and rebuilt with prepaid checked by default; if an operator lists no
        // prepaid type, nothing starts checked, and a null simCardTypes leaves the list empty.
        simTypeAdapter?.clearItems()
        if (operator == null) {
            simTypeAdapter?.items?.add(RadioThumbModel(getString(Operator.SimcardType.PREPAID.simTypeFa),
                    serverValue = Operator.SimcardType.PREPAID.simType, checked = true, radioType = 1))
            simTypeAdapter?.items?.add(RadioThumbModel(getString(Operator.SimcardType.POSTPAID.simTypeFa),
                    serverValue = Operator.SimcardType.POSTPAID.simType, checked = false, radioType = 1))
        } else {
            operator.simCardTypes?.forEach {
                simTypeAdapter?.items?.add(RadioThumbModel(getString(it.simTypeFa),
                        serverValue = it.simType, checked = it == Operator.SimcardType.PREPAID, radioType = 1))
            }
        }
        simTypeAdapter?.notifyDataSetChanged()
    }

    // Required by RadioAdapter.OnItemClickListener; sim-type taps are handled by the listener set
    // in setupSimTypes instead.
    override fun onItemClick(position: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            105 -> {
                // Result of the contact picker started with code 105; a missing or invalid number
                // only shows a message and leaves the field unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val selectedPhone = getIntentResult(data)
                    if (selectedPhone != null && Utils.isValidMobileNumber(selectedPhone.phoneNumber)) {
                        etPhone.setPhoneText(selectedPhone)
                    } else {
                        showSubtitle(getString(R.string.incorrect_selected_number))
                    }
                }
            }
            15332 -> {
                // Returning from AddNumberActivity (code 15332) with success prepares the view
                // again so the new number can appear.
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.onViewPrepared()
                }
            }
        }
    }


    override fun showPackages(saved: ArrayList<UserPhoneNumber>, recently: ArrayList<UserPhoneNumber>, userPhone: String) {

        // The passed list is itself changed: the user's own number goes to index 0 so it is listed
        // before the saved numbers.
        saved.add(0, UserPhoneNumber(userPhone, nickname = getString(R.string.me))) // add user phone number to suggestion list
        etPhone.setSuggestionListPhone(saved, recently)

        etPhone.setMAddNumberListener(object : CustomEditText.AddNumberListener {
            override fun onAddNumberClick() {
                startActivityForResult(Intent(requireActivity(), AddNumberActivity::class.java), 15332)
            }
        })
    }

    private fun setupPackages() {
        rvPackages?.apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(this@InternetFragment.context, LinearLayoutManager.VERTICAL, false)
            // Type 1 rows expand or collapse a category and type 2 rows select a package; any
            // other type is ignored.
            addOnItemTouchListener(RecyclerItemClickListener(activity, this, object : OnItemClickListener{
                override fun onItemClick(view: View, position: Int) {
                    val item = packageAdapter?.getItem(position)
                    when (item?.type) {
                        1 -> {
                            togglePackageExpansion(position, view)
                        }
                        2 -> {
                            selectPackageOption(position, view)
                        }
                    }
                }

                override fun onItemLongClick(view: View, position: Int) {

                }
            })
            )
        }
        packageAdapter = NetPackageAdapter(arrayListOf(), activityRef!!)
        rvPackages.adapter = packageAdapter
    }

    /**
     * Show packages as a tree view which will expand if user click on the corresponded row
     */
    override fun showPurchaseResult(request: NetPackageTransactionRequest, list: ArrayList<Category>?) {
        // A null list leaves both the current rows and the stored request as they were.
        if (list != null) {
            this.request = request
            packageAdapter?.clearItems()
            for (category in list) {
                packageAdapter?.items?.add(InternetPackageRowModel(1, category))
            }
            packageAdapter?.notifyDataSetChanged()
        }
    }
    // Children of the category at index sit at index+1 through index+n. Collapsing removes them in
    // reverse so the lower indices stay valid: a category at 2 with three packages loses rows 5,
    // 4, then 3. Collapsing also deselects them, which can hide the buy card. Expanding inserts
    // them in order right after the category. group.isSelected must match whether the children are
    // in the list.
    fun togglePackageExpansion(index: Int, view: View?) {
        val item = packageAdapter?.getItem(index)
        if (item?.type == 1) {
            val packageGroup = item.group ?: return
            if (packageGroup.isSelected) {
                packageGroup.isSelected = false
                view?.findViewById<View>(R.id.ivArrow)?.rotateView(180f, 360f)
                for ((cIndex, child) in packageGroup.packages.withIndex().reversed()) {
                    child.isSelected = false
                    packageAdapter?.items?.removeAt(index + cIndex + 1)
                    packageAdapter?.notifyItemRemoved(index + cIndex + 1)
                }
                updateBuyButtonVisibility()
            } else {
                packageGroup.isSelected = true
                view?.findViewById<View>(R.id.ivArrow)?.rotateView(360f, 180f)
                for ((cIndex, child) in packageGroup.packages.withIndex()) {
                    packageAdapter?.items?.add(index + cIndex + 1, InternetPackageRowModel(2, child = child))
                    packageAdapter?.notifyItemInserted(index + cIndex + 1)
                }
            }
        }

    }


    /**
     * Select the single package and notify rv adapter
     */
    fun selectPackageOption(index: Int, itemView: View) {
        // selectPackageOption gives at most one selected package across all categories: tapping a
        // selected row returns at once, so a second tap does not deselect it, and any other
        // selected row is cleared before the tapped one is set.
        val child = packageAdapter?.items?.get(index)
        if (child?.type == 2) {
            if (child.child!!.isSelected) return
            packageAdapter?.items?.forEachIndexed{ i, item ->
                if (item.type == 2) {
                    val option = item.child
                    if (option != null) {
                        if (option.isSelected) {
                            option.isSelected = false
                            packageAdapter?.notifyItemChanged(i)
                        }
                        if (!option.isSelected && i == index) {
                            option.isSelected = true
                            packageAdapter?.notifyItemChanged(i)
                        }
                    }
                }

            }
            updateBuyButtonVisibility()
        }
    }


    /**
     * Check if are any items selected and toggle buy button
     */
    private fun updateBuyButtonVisibility() {
        // Every row is scanned; collapsed categories have deselected children, so hidden rows
        // cannot keep the card visible.
        var anyItemChecked = false
        packageAdapter?.items?.forEach {
            if (it.child?.isSelected == true) {
                anyItemChecked = true
            }
        }
        if (anyItemChecked) {
            // Visibility is written only when it changes from GONE to VISIBLE or back.
            if (cvBuyButton.visibility == View.GONE) {
                cvBuyButton.visibility = View.VISIBLE
            }
        } else {
            if (cvBuyButton.visibility == View.VISIBLE) {
                cvBuyButton.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before the view is torn down.
        mPresenter.onDetach()
        super.onDestroyView()
    }

}
