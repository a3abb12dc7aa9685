/*
 * Builds the showcase screen: a vertical list of category cards (quick access, charging, money
 * transfer, bill payment, travel tickets, charity) plus a looping banner slider, and routes taps
 * to the matching activities. An activity-scoped VitrinViewModel caches loaded shortcut
 * transactions so they can be redrawn at once, after which the injected presenter is asked to load
 * them again. The VitrinView callbacks showItems, showMessage and showCardResult update the
 * quick-access card, the banner requests and launch screens. Card taps come in through onItemClick
 * and are dispatched on vitrinItemPosition. The presenter is attached in onViewCreated and
 * detached in onDestroyView.
 */
package ir.mimelin.android.ui.vitrin.view

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.transaction.BillRequest
import ir.mimelin.android.data.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.useful.ConfirmDialog
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.ui.useful.models.VitrinItemModel
import ir.mimelin.android.ui.vitrin.bill.PayingTheBillActivity
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity
import ir.mimelin.android.ui.vitrin.charity.view.CharityActivity
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity
import ir.mimelin.android.ui.vitrin.presenter.VitrinMvpPresenter
import ir.mimelin.android.util.Logger
import ir.mimelin.android.widget.VitrinItemView
import ir.mimelin.android.widget.bannerslider.listener.ClickListener
import kotlinx.android.synthetic.main.fragment_vitrin.*
import org.jetbrains.anko.intentFor
import javax.inject.Inject

class VitrinFragment : BaseFragment(), VitrinView, VitrinItemView.OnItemClickListener {

    @Inject
    lateinit var presenter: VitrinMvpPresenter<VitrinView>

    companion object {
        fun newInstance(): VitrinFragment {
            return VitrinFragment()
        }
    }

    /**
     * Assigned in onViewReady. showItems reads it, so calling showItems before onViewReady has run
     * throws an uninitialized lateinit error.
     */
    private lateinit var adapter: VitrinAdapter
    /**
     * Scoped to the host activity, so its cached items outlive this fragment's view while the same
     * activity is alive.
     */
    private var viewModel: VitrinViewModel? = null
    /**
     * Mirror of the last transactions passed to showItems. Quick-access clicks index into it.
     */
    private var shortcuts: ArrayList<Transaction> = ArrayList()
    /**
     * Banner requests built by showMessage. Slide positions index this list directly.
     */
    private var specialRequests: ArrayList<BillRequest> = ArrayList()

    override fun refreshView() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.logError("VitrinFragment onCreateView ")
        val rootView = inflater.inflate(R.layout.fragment_vitrin, container, false)

        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.logError("VitrinFragment onCreate ")
        super.onCreate(savedInstanceState)
        // Uses the activity as the ViewModel owner, so fragments in the same activity share one
        // VitrinViewModel. The !! throws if the fragment is not yet attached.
        viewModel = ViewModelProviders.of(activity!!).get(VitrinViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.logError("VitrinFragment onViewCreated")

        // setup presenter
        presenter.attachView(this)
        // The presenter is attached and handed to the activity before super.onViewCreated runs.
        activityRef?.setPresenter(presenter)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Logger.logError("VitrinFragment onActivityCreated")
        super.onActivityCreated(savedInstanceState)

        // setup data
        if (viewModel != null) {
            // A cached non-empty list is drawn right away. A null, empty or missing cache still
            // falls through to a fresh load, so loadShortcuts runs in every branch.
            val vvs = viewModel!!.items
            if (vvs != null) {
                if (vvs.size == 0) {
                    Logger.logError("VitrinFragment , ViewModel data is empty.")
                } else {
                    Logger.logError("VitrinFragment , ViewModel data is not empty.")
                    showItems(vvs)
                }
                presenter.loadShortcuts()

            } else {
                Logger.logError("VitrinFragment , ViewModel data is null. fetch from server")
                presenter.loadShortcuts()
            }
        } else {
            Logger.logError("VitrinFragment , ViewModel not initial. fetch from server")
            presenter.loadShortcuts()
        }

    }


    override fun onViewReady(v: View) {
        Logger.logError("VitrinFragment , setUp")
        // setup view

        rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // Card order in this list is the adapter order, and showItems relies on quick access being
        // at index 0. vitrinItemPosition is a separate key used by onItemClick: 0, 2, 3, 4, 5 and
        // 7 here.
        val itemModels = ArrayList<VitrinItemModel>()

        // quick access
        val quickAccess = VitrinItemModel(R.color.vitrin_quick_access_color, R.drawable.ic_fav_24, R.string.quick_access, vitrinItemPosition = 0)
        // The card starts with only the placeholder row until showItems replaces it.
        quickAccess.items.add(addShortcutItem(quickAccess))
        itemModels.add(quickAccess)


        // charging and mobile internet
        val charging = VitrinItemModel(R.color.vitrin_charging_and_mobile_net_color, R.drawable.ic_simcard_24, R.string.charging_and_mobile_internet, activityIntent = requireActivity().intentFor<MobileNetAndChargeActivity>(), vitrinItemPosition = 2)
        // For charging rows, tabIndex 2 is direct charging and 0 is the charging code.
        // showCardResult sends the same two values as param_position.
        charging.items.add(ListItemModel(charging.mainColor, R.drawable.ic_direct_charge_thin_24, titleRes = R.string.direct_charging, itemRecyclerViewType = 2, tabIndex = 2, activityTitle = R.string.charging_and_mobile_internet))
        charging.items.add(ListItemModel(charging.mainColor, R.drawable.ic_cellular_thin_24, titleRes = R.string.internet_package, itemRecyclerViewType = 2, tabIndex = 1, activityTitle = R.string.charging_and_mobile_internet))
        charging.items.add(ListItemModel(charging.mainColor, R.drawable.ic_pin_code_thin_24, titleRes = R.string.charging_code, itemRecyclerViewType = 2, tabIndex = 0, activityTitle = R.string.charging_and_mobile_internet))
        itemModels.add(charging)

        // money transfer
        val moneyTransfer = VitrinItemModel(R.color.vitrin_money_transfer_color, R.drawable.ic_card_24, R.string.money_transferring, activityIntent = requireActivity().intentFor<CardsListActivity>(), vitrinItemPosition = 3)
        moneyTransfer.items.add(ListItemModel(moneyTransfer.mainColor, R.drawable.ic_card_transfer_thin_24, titleRes = R.string.card_to_card, itemRecyclerViewType = 2, tabIndex = 1))
        moneyTransfer.items.add(ListItemModel(moneyTransfer.mainColor, R.drawable.ic_cards_thin_24, titleRes = R.string.cards_list, itemRecyclerViewType = 2, tabIndex = 2, activityTitle = R.string.cards_list))
        itemModels.add(moneyTransfer)

        // bill pay
        val billPayment = VitrinItemModel(R.color.vitrin_bill_color, R.drawable.ic_barcode_24, R.string.paying_the_bill, activityIntent = requireActivity().intentFor<PayingTheBillActivity>(), vitrinItemPosition = 4)
        billPayment.items.add(ListItemModel(billPayment.mainColor, R.drawable.ic_barcode_thin_24, titleRes = R.string.pay_using_ids, itemRecyclerViewType = 2, tabIndex = 1, activityTitle = R.string.paying_the_bill))
        billPayment.items.add(ListItemModel(billPayment.mainColor, R.drawable.ic_mobile_thin_24, titleRes = R.string.telephone_and_mobile, itemRecyclerViewType = 2, tabIndex = 0, activityTitle = R.string.paying_the_bill))
        itemModels.add(billPayment)

        // travel tickets
        val travelTicket = VitrinItemModel(R.color.vitrin_travel_tickets_color, R.drawable.ic_ticket_24, R.string.travel_ticket, vitrinItemPosition = 5)
        travelTicket.items.add(ListItemModel(travelTicket.mainColor, R.drawable.ic_airplane_thin_24, titleRes = R.string.airplane, itemRecyclerViewType = 2, activityTitle = R.string.travel_ticket))
        itemModels.add(travelTicket)

        // charity
        val charity = VitrinItemModel(R.color.vitrin_charity_color, R.drawable.ic_charity_24, R.string.charity, activityIntent = requireActivity().intentFor<CharityActivity>(), vitrinItemPosition = 7)
        charity.items.add(ListItemModel(charity.mainColor, R.drawable.ic_muslim_moon_thin_24, titleRes = R.string.sadaghe, itemRecyclerViewType = 2, tabIndex = 1, activityTitle = R.string.sadaghe))
        charity.items.add(ListItemModel(charity.mainColor, R.drawable.ic_heart_24, titleRes = R.string.charities, itemRecyclerViewType = 2, tabIndex = 0, activityTitle = R.string.charities))
        charity.items.add(ListItemModel(charity.mainColor, R.drawable.ic_hi_five_24, titleRes = R.string.ngo, itemRecyclerViewType = 2, tabIndex = 2, activityTitle = R.string.ngo))
        itemModels.add(charity)

        adapter = VitrinAdapter(itemModels, activity!!, this)
        rv.adapter = adapter

        setupSlider()


        presenter.onViewPrepared()
    }

    /**
     * Builds the hint row shown when there are no shortcuts. leftItemType 1 marks it apart from
     * real shortcut rows, which use 2 with an arrow icon.
     */
    private fun addShortcutItem(vitrinItemModel: VitrinItemModel): ListItemModel {
        val item = ListItemModel(vitrinItemModel.mainColor, R.drawable.ic_fav_thin_24, titleRes = R.string.add_shortcut_guide)
        item.leftItemType = 1
        return item
    }


    /**
     * Routes a tap by the card's vitrinItemPosition. 0 goes to the shortcut handling, 5 shows a
     * message, and 3 picks a screen from the position. Anything else launches the card's stored
     * intent with param_position and an optional param_title, and does nothing if the card has no
     * intent.
     */
    override fun onItemClick(vitrinItemModel: VitrinItemModel, position: Int, title: Int?) {

        when (vitrinItemModel.vitrinItemPosition) {

            // shortcuts
            0 -> {
                Logger.logError("VitrinFragment, onItemClick SHORTCUTS ${vitrinItemModel.vitrinItemPosition}")
                showShortcut(position)
            }
            // travel tickets
            5 -> {
                // The travel card only shows a message and opens no screen.
                showMessageFlag("https://tickets.example/fly", true)
            }
            // money transfer
            3 -> {
                // Position 2 reuses the card's stored intent with the cards-list title. Position 1
                // opens MoneyTransferActivity instead. Any other position does nothing.
                if (position == 2) {
                    val i = vitrinItemModel.activityIntent
                    i?.let {
                        i.putExtra("param_title", R.string.cards_list)
                        startActivity(i)
                    }
                }
                if (position == 1) {
                    startActivity(requireActivity().intentFor<MoneyTransferActivity>())
                }
            }
            else -> {
                val i = vitrinItemModel.activityIntent
                i?.let {
                    // The same Intent object is kept on the model and reused, so extras from an
                    // earlier tap stay on it and are overwritten by key on the next one.
                    i.putExtra("param_position", position)
                    title?.let {
                        i.putExtra("param_title", title)
                    }
                    startActivity(i)
                }
            }
        }
    }

    /**
     * Rebuilds the banner requests for the given number. It clears the list and adds two direct,
     * normal-type top-ups at the two preset rial amounts. The operator is taken from the number's
     * prefix, with the default Operator constant used when none matches.
     */
    override fun showMessage(phoneNumber: String) {
        Logger.logError("VitrinFragment , setListOfSpecialRequest")
        specialRequests.clear()

        val operatorType = Operator.PersianNameFormatter.fromPhoneNumber(phoneNumber)
        val mtop1 = MobileTopUpTransactionRequest().apply {
            this.operator = operatorType?.code ?: Operator.IRANCELL.code
            this.chargeType = Operator.ChargeType.NORMAL.code
            this.priceRial = "500000"
            this.direct = true
            this.subscriber = UserPhoneNumber(phoneNumber, nickname = getString(R.string.me))
        }

        specialRequests.add(mtop1)
        val mtop2 = MobileTopUpTransactionRequest().apply {
            this.operator = operatorType?.code ?: Operator.IRANCELL.code
            this.chargeType = Operator.ChargeType.NORMAL.code
            this.direct = true
            this.subscriber = UserPhoneNumber(phoneNumber, nickname = getString(R.string.me))
            this.priceRial = "1000000"
        }
        specialRequests.add(mtop2)


    }


    /**
     * Slide clicks map to specialRequests by position. The list normally holds two entries after
     * showMessage, so taps on slides 0 and 1 act and taps on the rest are ignored.
     */
    private fun setupSlider() {
        slider.setAdapter(VitrinBannerAdapter())
        slider.setLoopSlides(true)
        slider.setSelectedSlide(1)
        slider.initSlides()

        slider.setOnSlideClickListener(object : ClickListener {
            override fun onItemClick(position: Int) {
                // Guards against slides with no matching request, including every tap made before
                // showMessage has filled the list.
                if (position >= specialRequests.size) {
                    return
                }

                if (specialRequests[position] is MobileTopUpTransactionRequest) {
                    presenter.onRequestResult(specialRequests[position],
                            requireActivity().intentFor<MobileNetAndChargeActivity>()
                            , R.string.special_7030)
                }
            }
        })
    }


    /**
     * Opens the target screen for a request. A direct top-up gets param_position 2, a non-direct
     * top-up gets 0, and any other request gets -1. For example, a banner request (direct = true)
     * opens the charging screen on tab 2, the direct-charging tab.
     */
    override fun showCardResult(mRequest: BillRequest, mActivityIntent: Intent, mActivityTitle: Int?) {
        mActivityIntent.putExtra("param_position",
                when (mRequest) {
                    is MobileTopUpTransactionRequest -> {
                        if (mRequest.direct) {
                            2
                        } else {
                            0
                        }
                    }
                    else -> {
                        -1
                    }
                })
        mActivityIntent.putExtra("param_request", mRequest)
        mActivityIntent.putExtra("param_theme", R.style.AppTheme_YellowOrange)
        mActivityTitle?.let {
            mActivityIntent.putExtra("param_title", mActivityTitle)
        }
        startActivity(mActivityIntent)
    }


    /**
     * With no shortcuts loaded, a tap on the placeholder row shows the explanation dialog.
     * Otherwise the tapped index selects from shortcuts and that entry goes to removeShortcut.
     */
    private fun showShortcut(itemIndex: Int) {
        if (shortcuts.size == 0) {
            showShortcutsExplain()
        } else {
            val selectedItem = shortcuts[itemIndex];
            removeShortcut(selectedItem)
        }
    }

    private fun showShortcutsExplain() {
        // The !! throws if the fragment has no activity reference.
        val dialog = ConfirmDialog(activityRef!!)
        dialog
                .setDescription(getString(R.string.shortcuts_explain))
                .setButtonText(R.string.ok)
                .setButtonTint(resources.getColor(R.color.colorSecondary))
                .setHeaderTint(resources.getColor(R.color.colorSecondary))
                .show()
    }

    /**
     * Stores the list in the ViewModel so a later onActivityCreated can redraw it. It then
     * rebuilds the quick-access card at adapter index 0.
     */
    override fun showItems(transactions: ArrayList<Transaction>) {
        Logger.logError("VitrinFragment , showShortcuts")
        viewModel?.items = transactions
        val quickAccess = adapter.getItem(0)
        quickAccess.items.clear()

        adapter.setItem(0, quickAccess)

        shortcuts.clear()
        shortcuts.addAll(transactions)

        // An empty list puts back the placeholder row, so the card never shows up blank.
        if (shortcuts.isEmpty()) {
            quickAccess.items.clear()
            quickAccess.items.add(addShortcutItem(quickAccess))
            adapter.setItem(0, quickAccess)
        }
        for ((index, shortcut) in shortcuts.withIndex()) {
            // Only the first three shortcuts are drawn. With five transactions, indexes 0, 1 and 2
            // become rows and 3 and 4 are skipped, though all five stay in shortcuts.
            if (index > 2) {
                continue
            }
            val item = ListItemModel(quickAccess.mainColor, shortcut.getTypeIcon(), title = shortcut.getDisplayTitle())
            item.leftItemType = 2
            item.leftIconRes = R.drawable.ic_arrow_left_18

            // Shortcuts with a detail string use the two-line row type with a single-line title.
            // The rest use the title-only type.
            if (shortcut.getTypeDetail() != null) {
                item.itemType = 2 // subtitle
                item.subTitle = shortcut.getTypeDetail()
                item.isSingleLineTitle = true
            } else {
                item.itemType = 1 // title
            }
            // Stores the shortcut's index in the shortcuts list on the row.
            item.tabIndex = index
            quickAccess.items.add(item)
        }
        adapter.setItem(0, quickAccess)


    }

    override fun onDestroyView() {
        Logger.logError("VitrinFragment , onDestroyView")
        // Detaches the presenter before the view is torn down. onViewCreated attaches it again
        // when the view is recreated.
        presenter.onDetach()
        super.onDestroyView()
    }


}
