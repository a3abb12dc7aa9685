/*
 * Builds a direct top-up request from the screen's inputs and sends it through the presenter,
 * after handing the host activity the presenter and the request so the payment sheets can carry on
 * from there. The price list is fixed, while the charge-type list is rebuilt whenever an operator
 * is checked. Typing a valid number or choosing a suggestion checks that number's operator. A
 * handed-in request is restored only after both adapters and all listeners exist. Results from the
 * contact picker and the add-number screen come back through onActivityResult, and the add-number
 * result reloads the suggestions.
 */
package ir.mimelin.android.ui.vitrin.phone.direct.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.model2.RadioThumbModel
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.data.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.helper.RadioAdapter
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity
import ir.mimelin.android.ui.vitrin.phone.direct.presenter.DirectChargePresenter
import ir.mimelin.android.util.Utils
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.OperatorListRadioGroup
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_direct_charge.*

/**
 * Direct top-up of a number: the number (typed, picked from the saved and recent numbers or from
 * the contacts), its operator (found from the number; another one checked means the number moved
 * there), the charge type and the price. A direct request under "param_request" opens with its
 * values set.
 */
class DirectChargeFragment : BaseFragment(), DirectPackageView {

    // Attached in onViewCreated and detached in onDestroyView, so it reaches this fragment only
    // while the view exists.
    @Inject
    lateinit var mPresenter: DirectChargePresenter<DirectPackageView>

    private var priceAdapter: RadioAdapter? = null
    private var typeAdapter: RadioAdapter? = null
    private var request: MobileTopUpTransactionRequest? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_direct_charge, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the host activity this presenter, so the payment steps the activity runs call back
        // into it.
        activityRef?.setPresenter(mPresenter)
        val serialized = arguments?.getSerializable("param_request")
        // Only a request marked direct is taken. Any other serializable, or a missing argument,
        // leaves request null and the screen starts empty.
        if (serialized is MobileTopUpTransactionRequest && serialized.direct) {
            request = serialized
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(view: View) {
        setupPrices()
        setupChargeTypes()
        setupListeners()
        // Runs after both adapters and the listeners are set up, because the restore writes into
        // the adapters' lists. With no handed-in request, nothing is restored.
        request?.let { restoreRequest(it) }
        mPresenter.onViewPrepared()
    }

    private fun setupPrices() {
        val title = getString(R.string.thousand_toman)
        val items = arrayListOf(
                RadioThumbModel(title, "1", "10000", radioType = 2),
                RadioThumbModel(title, "2", "20000", radioType = 2),
                RadioThumbModel(title, "5", "50000", radioType = 2),
                RadioThumbModel(title, "10", "100000", radioType = 2),
                RadioThumbModel(title, "20", "200000", radioType = 2))
        // Each row has six spans, and every price takes price_list_item_span_count of them. A
        // value of 2, for example, would put three prices on a row.
        rvPrice.layoutManager = RtlGridLayoutManager(context, 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = resources.getInteger(R.integer.price_list_item_span_count)
            }
        }
        priceAdapter = RadioAdapter(items, activityRef!!)
        priceAdapter?.setListener(object : RadioAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The click only marks the price. Nothing is sent until the buy button reads the
                // selection.
                priceAdapter?.selectItem(position)
            }
        })
        rvPrice.adapter = priceAdapter
    }

    private fun setupChargeTypes() {
        rvChargeType.layoutManager = RtlGridLayoutManager(context, 2)
        typeAdapter = RadioAdapter(arrayListOf(), activityRef!!)
        typeAdapter?.setListener(object : RadioAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                typeAdapter?.selectItem(position)
            }
        })
        rvChargeType.adapter = typeAdapter
        // The list starts with only the normal type until an operator is checked.
        refreshChargeTypes(null)
    }

    // Normal charge for every operator, plus the operator's own kinds; normal starts selected.
    private fun refreshChargeTypes(operator: Operator?) {
        val types = arrayListOf(Operator.ChargeType.NORMAL)
        // Checking RIGHTEL, for example, yields two rows: normal (checked) and AMAZING_RIGHTEL. A
        // null operator, or one with no case here, yields normal alone.
        when (operator) {
            Operator.IRANCELL -> types.addAll(listOf(Operator.ChargeType.AMAZING_IRANCELL, Operator.ChargeType.IRANCELL_POSTPAID_BILL))
            Operator.RIGHTEL -> types.add(Operator.ChargeType.AMAZING_RIGHTEL)
            Operator.MCI -> types.addAll(listOf(Operator.ChargeType.LADIES, Operator.ChargeType.YOUNG))
            else -> {
            }
        }
        typeAdapter?.setItems(ArrayList(types.map {
            RadioThumbModel(getString(it.titleRes), serverValue = it.key, checked = it == Operator.ChargeType.NORMAL, radioType = 1)
        }))
    }

    private fun setupListeners() {
        etPhone.setMListener(object : CustomEditText.PhonePickListener {
            override fun onPhoneSelected(phone: UserPhoneNumber?) {
                phone?.let {
                    // A chosen suggestion checks the operator that findByPhone maps its number to.
                    rgOperator.setCheckedOperator(Operator.findByPhone(it.phoneNumber))
                    etPhone.hideSuggestions()
                }
            }

            override fun onPhoneFieldClick(view: View) {
                // Suggestions open only while fewer than 11 characters are typed, so tapping a
                // filled-in field leaves the list closed.
                if (etPhone.text.length < 11) {
                    etPhone.showSuggestions()
                }
            }

            override fun onContactPickClick(view: View) {
                val contactPickIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                if (contactPickIntent.resolveActivity(activityRef!!.packageManager) != null) {
                    // Request code 105 comes back in onActivityResult, where the picked contact is
                    // checked before it fills the field.
                    startActivityForResult(contactPickIntent, 105)
                } else {
                    showErrorRes(R.string.can_not_pick_contact)
                }
            }
        })

        etPhone.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                // A whole number checks its operator; the user may check another one after.
                if (Utils.isValidMobileNumber(text)) {
                    rgOperator.setCheckedOperator(Operator.findByPhone(text))
                }
            }
        })

        rgOperator.mCheckedChangeListener = object : OperatorListRadioGroup.OnOperatorSelectedListener {
            override fun onOperatorSelected(operator: Operator) {
                // Checking an operator rebuilds the charge types. This drops any type chosen
                // before and selects normal again.
                refreshChargeTypes(operator)
            }
        }

        btnBuy.setOnClickListener {
            val phone = etPhone.text
            // The checks run in order (number, operator, price). The first failure shows its
            // message and stops, so no request is built from partial input.
            if (!Utils.isValidMobileNumber(phone)) {
                showSubtitle(getString(R.string.incorrect_phone))
                return@setOnClickListener
            }
            val operator = rgOperator.getSelectedOperator()
            if (operator == null) {
                showErrorRes(R.string.choose_internet_provider)
                return@setOnClickListener
            }
            val price = priceAdapter?.getSelectedItem()
            if (price == null) {
                showErrorRes(R.string.choose_price_please)
                return@setOnClickListener
            }
            val request = MobileTopUpTransactionRequest()
            request.direct = true
            // A picked suggestion or contact keeps its stored entry, nickname included. A typed
            // number becomes a bare UserPhoneNumber.
            request.subscriber = etPhone.selectedUserPhoneNumber ?: UserPhoneNumber(phone)
            // The operator is the number's; a different checked operator is where it moved to.
            val numberOperator = Operator.findByPhone(phone)
            // For example, a number that findByPhone maps to MCI, with IRANCELL checked, gives
            // MCI's key as operator and IRANCELL's key as transferredTo. An unrecognised number
            // gives the checked operator and no transferredTo.
            request.operator = (numberOperator ?: operator).key
            if (numberOperator != null && numberOperator != operator) request.transferredTo = operator.key
            // With no type selected, the normal charge's key is sent.
            request.chargeType = typeAdapter?.getSelectedItem()?.serverValue ?: Operator.ChargeType.NORMAL.key
            request.priceRial = price.serverValue

            // The host is handed the request before it is sent, so the payment flow has it when
            // the result comes back.
            activityRef?.showRequest(request)
            mPresenter.sendTopUp(request)
        }
    }

    // The handed-in request shows its number, its operator (or the one it moved to), its charge
    // type and, as the one price, its own.
    private fun restoreRequest(it: MobileTopUpTransactionRequest) {
        it.subscriber?.let { phone -> etPhone.setPhoneText(phone) }
        // A moved number checks the operator it moved to, which mirrors how the buy button sets
        // transferredTo.
        rgOperator.setCheckedOperator(Operator.fromValue(if (it.transferredTo != "") it.transferredTo else it.operator))
        typeAdapter?.items?.forEach { type -> type.checked = type.serverValue == it.chargeType }
        typeAdapter?.notifyDataSetChanged()
        // The fixed price list is replaced by a single checked entry for the request's own price.
        // For example, a priceToman of "20000" shows 20 under the thousand-toman title.
        if (it.priceRial != "") {
            priceAdapter?.setItems(arrayListOf(RadioThumbModel(getString(R.string.thousand_toman),
                    (it.priceToman.toInt() / 1000).toString(), it.priceRial, true, 2)))
        }
    }

    override fun showPackages(favoriteNumbers: ArrayList<UserPhoneNumber>, usedNumbers: ArrayList<UserPhoneNumber>, phoneNumber: String) {
        // Changes the list it is given, putting the user's own number first under the "me" label.
        favoriteNumbers.add(0, UserPhoneNumber(phoneNumber, nickname = getString(R.string.me)))
        etPhone.setSuggestionListPhone(favoriteNumbers, usedNumbers)
        etPhone.setMAddNumberListener(object : CustomEditText.AddNumberListener {
            override fun onAddNumberClick() {
                // Request code 15332 makes onActivityResult reload the saved numbers, so a newly
                // added one appears among the suggestions.
                startActivityForResult(Intent(requireActivity(), AddNumberActivity::class.java), 15332)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            105 -> {
                val selectedPhone = data?.let { getIntentResult(it) }
                // If no number can be read from the contact, or it is not a valid mobile number,
                // an error is shown and the field stays unchanged.
                if (selectedPhone != null && Utils.isValidMobileNumber(selectedPhone.phoneNumber)) {
                    etPhone.setPhoneText(selectedPhone)
                } else {
                    showSubtitle(getString(R.string.incorrect_selected_number))
                }
            }
            15332 -> mPresenter.onViewPrepared()
        }
    }

    override fun onDestroyView() {
        // Detached before the base call so the presenter stops using this view as it is torn down.
        mPresenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(args: Bundle?): DirectChargeFragment {
            val fragment = DirectChargeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
