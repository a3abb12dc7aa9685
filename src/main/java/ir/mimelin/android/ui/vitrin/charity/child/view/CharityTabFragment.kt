/*
 * Shows one charity and lets the user either pay a chosen amount once or set up a recurring
 * payment charged against their credit. The charity comes in through the fragment arguments, and
 * presenter callbacks switch the layout between the one-off payment view and the active recurring
 * view, with paymentState recording which stage is on screen. The price grid and the amount field
 * share the amount field, and each keeps the other in step. Credit, amount and period feed
 * computeSufficientDays and then updateCreditTexts, always in that order, so the labels show the
 * freshly computed day count.
 */
package ir.mimelin.android.ui.vitrin.charity.child.view

import android.content.Intent
import android.os.Bundle
import android.support.design.button.MaterialButton
import android.support.transition.Slide
import android.support.transition.TransitionManager
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import ir.mimelin.android.R
import ir.mimelin.android.data.model2.RadioThumbModel
import ir.mimelin.android.data.remote.charity.Charity
import ir.mimelin.android.data.remote.charity.EditRecurrentCharityRequest
import ir.mimelin.android.data.remote.charity.RecurrentCharityUpdate
import ir.mimelin.android.data.remote.charity.RecurrentPayment
import ir.mimelin.android.data.transaction.CharityTransactionRequest
import ir.mimelin.android.helper.CustomTypefaceSpan
import ir.mimelin.android.helper.RadioAdapter
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity
import ir.mimelin.android.ui.vitrin.charity.child.presenter.CharityTabMvpPresenter
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.util.Logger
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.ListItemView
import ir.mimelin.android.widget.MyExpandableTextView
import ir.mimelin.android.widget.SpannableTextView
import org.jetbrains.anko.intentFor
import javax.inject.Inject

/**
 * Acts as the view for the charity presenter and as the click listener for the price grid, so grid
 * taps arrive in onItemClick.
 */
class CharityTabFragment : BaseFragment(),
    RadioAdapter.OnItemClickListener,
    CharityTabView {

    //vars
    @Inject lateinit var mPresenter: CharityTabMvpPresenter<CharityTabView>

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: RadioAdapter? = null
    /**
     * Index of the highlighted grid item, or null when none is selected. onItemClick sets it, and
     * the text listener clears it when a typed amount matches no item.
     */
    private var selectedPriceIndex: Int? = null
    private var charity: Charity? = null
    /**
     * Compared directly with the number in the amount field, so both must be in the same unit.
     */
    private var credit: Int = 0
    /**
     * Kept as a string: "-" until first computed, "0" when credit cannot cover one payment,
     * otherwise a whole number of periods.
     */
    private var sufficientDays = "-"
    /**
     * periodLabelRes and periodDays change together in the period radio listener and start out as
     * daily.
     */
    private var periodLabelRes = R.string.day
    private var periodDays = 1

    //states
    private var amount: String = ""
    /**
     * 1 shows the one-off payment, 2 means the recurring switch is on but not yet confirmed, and 3
     * means an active recurring payment is shown. Only state 3 lets the notify switches send
     * updates.
     */
    private var paymentState = 1 //1 => shouldPay ... 2=> active is pressed ... 3=> active response has received(and user cannot press it)


    companion object {
        /**
         * @return  [newInstance] a new [CharityTabFragment]
         */
        fun newInstance(model: Charity, KEY: String): CharityTabFragment {
            val fragment = CharityTabFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY, model)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_charity, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches the presenter before the base class runs its view setup, so the view is
        // registered first.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments must hold a Charity under this key; the non-null cast throws if the value
        // is missing.
        charity = arguments?.getSerializable("EXTRAS_CHARITY") as Charity
        super.onCreate(savedInstanceState)
        // Hands the same presenter to the host activity.
        activityRef?.setPresenter(mPresenter)
    }

    /**
     * Listeners and the price grid are set up before an existing recurring payment is shown.
     * Filling the amount field there fires the text listener, which needs the adapter to highlight
     * a matching price.
     */
    override fun onViewReady(view: View) {
        mPresenter.onViewPrepared()

        val theCharity = charity
        val tvDescription = requireView().findViewById<MyExpandableTextView>(R.id.tvDescription)

        if (theCharity != null) {

            requireView().findViewById<TextView>(R.id.tvTitle)?.text = theCharity.title
            tvDescription.setMainText(theCharity.description)
        } else {
            tvDescription.visibility = View.GONE
        }

        setupClickListeners()
        setupPriceList()

        // A charity that already has a recurring payment opens straight into the active layout.
        charity?.recurrentPayment?.let { showRecurrentPayment(it) }
    }

    override fun showRecurrentPayment(model: RecurrentPayment) {

        // Stores the model only when the charity has none yet, so an already stored payment is
        // kept.
        if (charity?.recurrentPayment == null) {
            charity?.recurrentPayment = model
        }
        if (charity?.recurrentPayment?.id == model.id) {
            charity?.recurrentPayment?.id = model.id
        }

        //move up to show model
        TransitionManager.beginDelayedTransition(requireView().findViewById<RelativeLayout>(R.id.root), Slide())

        // Active layout: the disable card is visible, while the activation card and the one-off
        // payment area are hidden.
        requireView().findViewById<CardView>(R.id.cvDisabling).visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.cvActivation).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.viewForPayment).visibility = View.GONE


        // Turns the activation switch off, so a later showItem returns to a payment view whose
        // switch starts unchecked.
        requireView().findViewById<ListItemView>(R.id.livActiveContinuousPayment).setSwitchCheck(false)

        requireView().findViewById<MaterialButton>(R.id.btnPay).visibility = View.VISIBLE


        requireView().findViewById<LinearLayout>(R.id.llCheckedContinuousPayment).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.viewDetailWhenActive).visibility = View.VISIBLE

        showActiveCharityText(model)

        requireView().findViewById<ListItemView>(R.id.livNotifyAfterEachPayment).setSwitchCheck(model.notifyOnPayment)
        requireView().findViewById<ListItemView>(R.id.livNotifyAfterOverCredit).setSwitchCheck(model.notifyOnLowCredit)
        // setText triggers the amount listener, which sets amount and selects a grid item when the
        // value matches one.
        requireView().findViewById<CustomEditText>(R.id.etAmount).setText(model.priceToman.toString())


        computeSufficientDays()

        updateCreditTexts()


        // Only from here on do taps on the two notify switches reach the presenter.
        paymentState = 3


    }

    private fun showActiveCharityText(model: RecurrentPayment) {
        val charityTextLine1 = getString(R.string.recurrent_payment_for_charity_x, charity?.title)
        // Period in days maps to a label: 1 gives daily, 7 weekly, and any other value, for
        // example 30, monthly.
        val charityPeriodName = when (model.period) {
            1 -> getString(R.string.daily)
            7 -> getString(R.string.weekly)
            else -> getString(R.string.monthly)
        }
        val charityTextLine2 = getString(R.string.active_charity_period, charityPeriodName, model.priceToman)
        val charityTextLine3 = getString(R.string.it_is_active)

        // entire message
        val entireMessage = "$charityTextLine1\n$charityTextLine2\n$charityTextLine3"

        val priceSize = resources.getDimensionPixelSize( R.dimen.radio_thumb_price_text_size).toFloat()
        val regularSize = resources.getDimensionPixelSize( R.dimen.normal_text_size).toFloat()

        val spannableText = SpannableStringBuilder(entireMessage)

        spannableText.setSpan(
            CustomTypefaceSpan(
                "", FontHelper.getRegularTypeface(activityRef!!), regularSize
            ), 0, charityTextLine1.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        spannableText.setSpan(
            CustomTypefaceSpan(
                "", FontHelper.getBoldTypeface(activityRef!!), priceSize
            ), charityTextLine1.length + 1, charityTextLine1.length + 1 + charityTextLine2.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        spannableText.setSpan(
            CustomTypefaceSpan(
                "", FontHelper.getRegularTypeface(activityRef!!), regularSize
            ), charityTextLine1.length + 2 + charityTextLine2.length, entireMessage.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        requireView().findViewById<TextView>(R.id.tvYourCharityIsActive).text = spannableText
    }

    /**
     * Returns to the one-off payment layout, sets paymentState back to 1 and drops the stored
     * recurring payment, so the disable button and notify switches no longer have an id to act on.
     */
    override fun showItem(model: RecurrentPayment?) {
        //move down the old one
        TransitionManager.beginDelayedTransition(requireView().findViewById<RelativeLayout>(R.id.root), Slide())

        requireView().findViewById<CardView>(R.id.cvDisabling).visibility = View.GONE
        requireView().findViewById<CardView>(R.id.cvActivation).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llCheckedContinuousPayment).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.viewDetailWhenActive).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.viewForPayment).visibility = View.VISIBLE

        paymentState = 1
        charity?.recurrentPayment = null
    }


    private fun setupPriceList() {
        val items = ArrayList<RadioThumbModel>()
        val thousandToman = getString(R.string.thousand_toman)//thousand toman
        val toman = getString(R.string.toman)//toman

        // The third argument becomes serverValueTens, which the amount listener compares with
        // typed text. Typing "10000" therefore selects the second item.
        items.add(RadioThumbModel(toman, "500", "5000", false, 2))
        items.add(RadioThumbModel(thousandToman, "1", "10000", false, 2))
        items.add(RadioThumbModel(thousandToman, "2", "20000", false, 2))
        items.add(RadioThumbModel(thousandToman, "5", "50000", false, 2))


        requireView().findViewById<RecyclerView>(R.id.rv)?.setHasFixedSize(true)
        // Uses a 6-column grid. A lone item takes all 6 columns; otherwise each item's width comes
        // from the integer resource.
        layoutManager = RtlGridLayoutManager(context, 6)
        (layoutManager as RtlGridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter?.items?.size == 1)
                    6
                else
                    resources.getInteger(R.integer.price_list_item_span_count)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager!!
        adapter = RadioAdapter(items, activityRef!!)
        adapter?.setListener(this@CharityTabFragment)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }


    override fun onResume() {
        super.onResume()
        mPresenter.showCredit()
    }

    private fun setupClickListeners() {


        // An amount of "" or "-" means nothing was chosen; updateCreditTexts turns "" into "-".
        // The request goes both to the host activity and to the presenter.
        requireView().findViewById<MaterialButton>(R.id.btnPay).setOnClickListener {
            if (amount == "" || amount == "-") {
                showErrorRes(R.string.choose_price_please)
                return@setOnClickListener
            }

            // The non-null assertion on the id throws if the charity or its id is missing.
            val transactionRequest = CharityTransactionRequest(amount, charity?.id!!, charity)

            activityRef?.sendBillRequest(transactionRequest)
            mPresenter.sendTransfer(transactionRequest)
        }

        requireView().findViewById<MaterialButton>(R.id.btnActive).setOnClickListener {
            if (amount == "" || amount == "-") {
                showErrorRes(R.string.choose_price_please)
                return@setOnClickListener
            }

            try {
                // "0" blocks activation. "-" fails to parse, so activation goes ahead before any
                // day count is known.
                if (sufficientDays.toInt() == 0) {
                    showErrorRes(R.string.credit_not_enough)
                    return@setOnClickListener
                }
            } catch (e: NumberFormatException) {
                // days not known yet: go on with the activation
            }

            val updateRequest = RecurrentCharityUpdate()



            updateRequest.charityId = charity?.id
            updateRequest.period = periodDays
            updateRequest.notifyOnPayment = false
            updateRequest.notifyOnLowCredit = true
            // Converts the toman amount to rial by multiplying by ten, so 5000 becomes 50000.
            updateRequest.priceRial = amount.toInt() * 10

            mPresenter.createRecurrentCharity(updateRequest)

        }

        requireView().findViewById<MaterialButton>(R.id.btnDisable).setOnClickListener {
            mPresenter.deleteRecurrentPayment(charity?.recurrentPayment)
        }

        // A click does not flip the switch here, so the request carries the negated value of this
        // switch and the current value of the other one. The switches change only when showCharity
        // applies the presenter's answer.
        requireView().findViewById<ListItemView>(R.id.livNotifyAfterEachPayment).setOnClickListener {
            if (paymentState == 3) {
                val recurrentCharityUpdate = EditRecurrentCharityRequest()
                recurrentCharityUpdate.isNotifyOnPayment = !requireView().findViewById<ListItemView>(R.id.livNotifyAfterEachPayment).isSwitchChecked()
                recurrentCharityUpdate.isNotifyOnLowCredit = requireView().findViewById<ListItemView>(R.id.livNotifyAfterOverCredit).isSwitchChecked()

                val recurrentId = charity?.recurrentPayment?.id
                mPresenter.updateRecurrentPayment(recurrentCharityUpdate, recurrentId)
            }
        }

        // Same as above with the roles swapped: this switch is negated and the per-payment switch
        // is sent unchanged.
        requireView().findViewById<ListItemView>(R.id.livNotifyAfterOverCredit).setOnClickListener {
            if (paymentState == 3) {
                val recurrentCharityUpdate = EditRecurrentCharityRequest()
                recurrentCharityUpdate.isNotifyOnPayment = requireView().findViewById<ListItemView>(R.id.livNotifyAfterEachPayment).isSwitchChecked()
                recurrentCharityUpdate.isNotifyOnLowCredit = !requireView().findViewById<ListItemView>(R.id.livNotifyAfterOverCredit).isSwitchChecked()

                val recurrentId = charity?.recurrentPayment?.id
                mPresenter.updateRecurrentPayment(recurrentCharityUpdate, recurrentId)
            }
        }

        // Only the period label and day count change. sufficientDays does not depend on the
        // period, so only the texts are refreshed.
        requireView().findViewById<RadioGroup>(R.id.rgPeriod).setOnCheckedChangeListener { radioGroup, id ->
            when (id) {
                R.id.rbPeriodDaily -> {
                    periodLabelRes = R.string.day
                    periodDays = 1
                }
                R.id.rbPeriodWeekly -> {
                    periodLabelRes = R.string.week
                    periodDays = 7

                }
                R.id.rbPeriodMonthly -> {
                    periodLabelRes = R.string.month
                    periodDays = 30
                }
            }

            updateCreditTexts()
        }

        // The switch is toggled by hand and then read. Checked shows the activation card and moves
        // to state 2; unchecked restores the pay button and state 1.
        requireView().findViewById<ListItemView>(R.id.livActiveContinuousPayment).setOnClickListener {
            val livActive  = requireView().findViewById<ListItemView>(R.id.livActiveContinuousPayment)

            livActive.toggleSwitch()

            if (livActive.isSwitchChecked()) {

                //move up to show
                TransitionManager.beginDelayedTransition(requireView().findViewById<RelativeLayout>(R.id.root), Slide())

                requireView().findViewById<MaterialButton>(R.id.btnPay).visibility = View.GONE


                requireView().findViewById<CardView>(R.id.cvActivation).visibility = View.VISIBLE

                requireView().findViewById<LinearLayout>(R.id.llCheckedContinuousPayment).visibility = View.VISIBLE

                computeSufficientDays()

                updateCreditTexts()

                paymentState= 2
            } else {

                //move down to hide
                TransitionManager.beginDelayedTransition(requireView().findViewById<RelativeLayout>(R.id.root), Slide())

                requireView().findViewById<MaterialButton>(R.id.btnPay).visibility = View.VISIBLE


                requireView().findViewById<CardView>(R.id.cvActivation).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llCheckedContinuousPayment).visibility = View.GONE


                paymentState= 1

            }

        }

        requireView().findViewById<CustomEditText>(R.id.etAmount).mTextChangeListener = object : CustomEditText.TextChangeListener {
            override fun onTextCleared() {}
            // Non-numeric text is dropped by the NumberFormatException catch, leaving amount
            // unchanged.
            override fun onTextChanged(text: String?) {
                if (text == null) return
                try {

                    text.toInt()

                    requireView().findViewById<CustomEditText>(R.id.etAmount).clearError()


                    amount = text

                    // Every item is visited. A match calls onItemClick, which already recomputes
                    // and refreshes the texts, so the block below runs only when nothing matched.
                    val c: Boolean = adapter?.items?.map {

                        if (text == it.serverValueTens) {
                            onItemClick(adapter?.items!!.indexOf(it))
                            return@map true
                        }

                        return@map false
                    }?.contains(true) ?: false

                    if (!c) {
                        computeSufficientDays()
                        updateCreditTexts()

                        // A typed custom amount leaves no grid item highlighted.
                        adapter?.deselectAll()
                        selectedPriceIndex = null
                    }

                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }

        }


        requireView().findViewById<MaterialButton>(R.id.btnAddCreditWhenActive).setOnClickListener {
            // Both credit buttons open the add-credit screen. onResume later asks the presenter
            // for the credit again, which refreshes the day count.
            startActivityForResult(requireActivity().intentFor<AddCreditActivity>(), 13054)
        }

        requireView().findViewById<MaterialButton>(R.id.btnAddCreditForActive).setOnClickListener {
            startActivityForResult(requireActivity().intentFor<AddCreditActivity>(), 13054)
        }


    }

    /**
     * Applies the confirmed notify flags to the stored payment and the switches, but only while an
     * active payment is shown.
     */
    override fun showCharity(model: EditRecurrentCharityRequest?) {

        if (model == null || charity?.recurrentPayment == null || paymentState != 3) return
        charity?.recurrentPayment?.notifyOnLowCredit = model.isNotifyOnLowCredit
        charity?.recurrentPayment?.notifyOnPayment = model.isNotifyOnPayment

        requireView().findViewById<ListItemView>(R.id.livNotifyAfterOverCredit).setSwitchCheck(model.isNotifyOnLowCredit)
        requireView().findViewById<ListItemView>(R.id.livNotifyAfterEachPayment).setSwitchCheck(model.isNotifyOnPayment)
    }

    /**
     * Divides credit by amount with integer division. Credit 12000 and amount 5000 give "2";
     * amount 15000 gives "0". An empty, non-numeric or zero amount leaves the previous value in
     * place.
     */
    private fun computeSufficientDays() {
        if (requireView().findViewById<CustomEditText>(R.id.etAmount).isEmpty)
            return

        val amountText = requireView().findViewById<CustomEditText>(R.id.etAmount).text
        var amountInt: Int
        try {
            amountInt = amountText.toInt()
        } catch (e: NumberFormatException) {
            amountInt = 0
        }

        if (amountInt == 0)
            return

        this.sufficientDays = if (amountInt > credit)
            "0"
        else
            (credit / amountInt).toString()

    }

    /**
     * Both credit labels get the same text. The highlight turns pink when sufficientDays is "0"
     * and green-blue otherwise, including while it is still "-".
     */
    private fun updateCreditTexts() {
        if (periodLabelRes == 0) return
        val periodText = getString(periodLabelRes)
        if (amount == "") {
            amount = "-"
        }

        if (sufficientDays == "0") {
            (requireView().findViewById<SpannableTextView>(R.id.tvCurrentCreditForActive)).setHighlightedTextColor(resources.getColor(R.color.colorHotPink))
            (requireView().findViewById<SpannableTextView>(R.id.tvCurrentCreditWhenActive)).setHighlightedTextColor(resources.getColor(R.color.colorHotPink))
        } else {
            (requireView().findViewById<SpannableTextView>(R.id.tvCurrentCreditForActive)).setHighlightedTextColor(resources.getColor(R.color.colorGreenBlue))
            (requireView().findViewById<SpannableTextView>(R.id.tvCurrentCreditWhenActive)).setHighlightedTextColor(resources.getColor(R.color.colorGreenBlue))
        }

        (requireView().findViewById<SpannableTextView>(R.id.tvCurrentCreditForActive)).setMainText(getString(R.string.your_credit_sufficient_for_x_days, sufficientDays, periodText))
        (requireView().findViewById<SpannableTextView>(R.id.tvCurrentCreditWhenActive)).setMainText(getString(R.string.your_credit_sufficient_for_x_days, sufficientDays, periodText))
        (requireView().findViewById<SpannableTextView>(R.id.tvDecreaseYourAccountCreditEveryTime)).setMainText(getString(R.string.decrease_your_credit_every, amount, periodText))
    }


    /**
     * Receives the user's credit from the presenter and recomputes the day count and texts from
     * it.
     */
    override fun scrollToPosition(newCredit: Int) {

        Logger.log("CharityTabFragment , credit is = $newCredit")

        credit = newCredit
        computeSufficientDays()

        updateCreditTexts()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Tapping the item that is already selected does nothing.
     */
    override fun onItemClick(position: Int) {
        if (selectedPriceIndex == null || selectedPriceIndex != position) {
            selectedPriceIndex = position

            adapter?.selectItem(position)

            val c = adapter?.items?.get(position)?.serverValueTens
            if (c != null) {


                // The text listener is detached during setText and restored afterwards. Otherwise
                // the listener would match the value and call onItemClick again.
                val textWatcher = requireView().findViewById<CustomEditText>(R.id.etAmount).mTextChangeListener

                requireView().findViewById<CustomEditText>(R.id.etAmount).mTextChangeListener = null

                requireView().findViewById<CustomEditText>(R.id.etAmount).setText(c)


                amount = c

                computeSufficientDays()

                updateCreditTexts()

                requireView().findViewById<CustomEditText>(R.id.etAmount).mTextChangeListener = textWatcher
            }
        }
    }

    /**
     * Detaches the presenter before the view is torn down, so later callbacks do not reach the
     * dead view.
     */
    override fun onDestroyView() {
        mPresenter.onDetach()
        super.onDestroyView()
    }

}
