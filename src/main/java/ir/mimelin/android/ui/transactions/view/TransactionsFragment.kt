/*
 * Shows the signed-in user's transaction history as a paged list with pull-to-refresh, a type
 * filter and a detail bottom sheet for each row. Paging state, the active filters and the loaded
 * items live in a TransactionViewModel scoped to the host activity. Because of that, a recreated
 * view can replay the cached list instead of refetching it. The presenter is attached when the
 * view is created and detached when it is destroyed, and every load goes through
 * mPresenter.loadTransactions(filters, page). The presenter answers through showLoading,
 * showTransactions and hideLoading, and these three calls drive the flags that onLoadMore checks
 * before it asks for the next page.
 */
package ir.mimelin.android.ui.transactions.view

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.helper.OnItemClickListener
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.helper.RecyclerItemClickListener
import ir.mimelin.android.helper.SpacingItemDecoration
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.transactions.presenter.TransactionsMvpPresenter
import ir.mimelin.android.ui.useful.TransactionFilterSheet
import ir.mimelin.android.ui.useful.TransactionResultBottomSheet
import ir.mimelin.android.ui.useful.models.InfoRowModel
import ir.mimelin.android.ui.useful.models.TransactionFilterBottomSheetModel
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.Utils
import ir.mimelin.android.util.formatCredit
import javax.inject.Inject
import kotlinx.android.synthetic.main.list_fragment_view.*

class TransactionsFragment : BaseFragment(),
        TransactionsAdapter.OnLoadMoreListener, TransactionsView {

    // Injected before use. It is attached to this view in onViewCreated and detached in
    // onDestroyView, so load requests are only made between those two calls.
    @Inject
    lateinit var mPresenter: TransactionsMvpPresenter<TransactionsView>

    // Set in onCreate and shared with the activity. It outlives this fragment's view, so page,
    // filters, loaded transactions and the paging flags survive view recreation.
    private lateinit var mViewModel: TransactionViewModel

    // Rebuilt with an empty list each time onViewReady runs. Cached rows reach it again only
    // through showTransactions.
    private var adapter: TransactionsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.list_fragment_view, container, false)
    }

    // The presenter is attached before super.onViewCreated, so it already has a view when
    // onActivityCreated issues the first load.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.logError("TransactionsFragment onViewCreated")
        mPresenter.attachView(this@TransactionsFragment)
        super.onViewCreated(view, savedInstanceState)
    }

    // Chooses between a network load and replaying the ViewModel cache. This depends on mViewModel
    // already being set, which onCreate does earlier in the fragment lifecycle.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.logError("TransactionsFragment onActivityCreated")
        /**
         * if viewModel data is empty, then ask from backend
         */
        if (mViewModel.transactions.isEmpty()) {
            Logger.logError("TransactionsFragment , ViewModel data is empty. fetch from server")
            mViewModel.canLoadMore = true // set this before loadTransactions
            // Always starts from page 0, whatever page the ViewModel still holds.
            mPresenter.loadTransactions(mViewModel.filters, 0)
        } else {
            Logger.logError("TransactionsFragment , ViewModel data is not empty. filter is ${mViewModel.filters}")
            // Passing false keeps these already cached items from being appended to the ViewModel
            // list a second time.
            showTransactions(mViewModel.transactions, false) // show current data in viewModel
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to activity!! throws if the fragment is not attached. Using the activity as
        // owner is what lets the list and filters outlive this fragment's view.
        mViewModel = ViewModelProviders.of(activity!!).get(TransactionViewModel::class.java)
        activityRef?.setPresenter(mPresenter)
    }

    // Wires the list, refresh, item clicks and paging listener, then configures the empty-state
    // view.
    override fun onViewReady(view: View) {
        rv.addItemDecoration(SpacingItemDecoration(activityRef
                ?: activity
                ?: Base.getInstance(), 70f))

        swipeRefreshLayout?.setColorSchemeResources(
                R.color.colorHotPink,
                R.color.colorPrimary,
                R.color.colorSecondary
        )

        swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Paging state, the cache and the adapter are reset only when canHandleBack()
                // returns true. Otherwise nothing is cleared and the current page is requested
                // again on top of the existing rows.
                if (canHandleBack()) {
                    setLoading(false)
                    setLastPage(false)
                    setPage(0)
                    mViewModel.canLoadMore = true
                    mViewModel.transactions.clear()
                    adapter?.clearItems()
                }
                // Uses mViewModel.page, which is 0 after a reset, rather than a fixed 0.
                mPresenter.loadTransactions(mViewModel.filters, mViewModel.page)
            }
        })

        rv.addOnItemTouchListener(
                RecyclerItemClickListener(activity, rv, object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        showTransactionDetail(position)
                    }

                    override fun onItemLongClick(view: View, position: Int) {}
                })
        )

        rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // The adapter reports reaching the end of the list through onLoadMore and isLoading below.
        // activityRef!! throws if it is null here.
        adapter = TransactionsAdapter(ArrayList(), activityRef!!)
        adapter?.setOnLoadMoreListener(this)

        rv.adapter = adapter

        initEmptyView()
        emptyState.setLogo(R.drawable.ic_transactions_24)
        emptyState.setDescription(getString(R.string.empty_state_transaction))
    }

    // Picks one of three detail sheets by transaction kind. Taps outside the adapter's items, or
    // on a money transfer whose payment is not confirmed as paid, open nothing.
    private fun showTransactionDetail(position: Int) {
        val transaction = adapter?.getItem(position)
        if (transaction == null)
            return
        else {
            // The `!= true` treats a missing paymentDetails the same as unpaid.
            if (transaction.isMoneyTransfer() && transaction.paymentDetails?.isPayed() != true)
                return
        }

        if (transaction.isMoneyTransfer()) {
            showMoneyTransferDetail(transaction)
            return
        }

        if (transaction.isAirlineTicket()) {
            showAirlineTicketDetail(transaction)
            return
        }


        // Generic sheet for every kind other than money transfers and airline tickets. Quick
        // access is decided per type by canShowQuickAccess.
        val sheet = TransactionResultBottomSheet(activityRef ?: Base.getInstance())
                .setShowQuickAccess(canShowQuickAccess(transaction))
                .setTransaction(transaction)
                .setUseRawTitle(true)
        // Withdrawals get a subtitle showing whether the payout is done (paid) or still queued
        // (any other state, including no paymentDetails).
        if (transaction.isWithdrawal()) {
            if (transaction.paymentDetails?.isPayed() == true) sheet.setSubtitle(getString(R.string.done_withdrawal_description))
            else sheet.setSubtitle(getString(R.string.in_the_queue_to_do_description))
        }
        // Row order is description, type-specific rows from buildDetailRows, time, internal
        // number, optional bank tracking id, then the price in toman.
        sheet.setListener(activityRef!!)
                .addItem(InfoRowModel(title = getString(R.string.transaction_detail), data = transaction.persianDescription))
                .addItems(buildDetailRows(transaction))
                .addItem(InfoRowModel(title = getString(R.string.transaction_time), data = transaction.getFormattedIssuedAt()))
                .addItem(InfoRowModel(title = getString(R.string.transaction_number), data = transaction.internalTrackingNumber, canSelectData = true))
                .apply {
                    // The tracking row is skipped when the bank tracking id is null or empty,
                    // unlike the money-transfer sheet, which always adds it.
                    if (transaction.paymentDetails?.bankTrackingId != null && transaction.paymentDetails?.bankTrackingId != "")
                        addItem(InfoRowModel(title = getString(R.string.tracking_id), data = transaction.paymentDetails?.getTrackingId(), canSelectData = true))
                }
                .addItem(InfoRowModel(title = getString(R.string.transaction_price), isSpannableTextView = true, spannable = transaction.getPriceToman().formatCredit()))
                .show()
    }

    // Builds the ticket sheet with the common rows first. It then lists either outbound,
    // passengers and return rows for a round trip, or one flight block plus passengers for a
    // one-way trip.
    private fun showAirlineTicketDetail(
            transaction: Transaction
    ) {
        TransactionResultBottomSheet(activityRef
                ?: Base.getInstance())
                .setTransaction(transaction)
                .setListener(activityRef!!)
                .setUseRawTitle(true)
                .setShowQuickAccess(false)
                .addItem(InfoRowModel(title = getString(R.string.transaction_description), data = transaction.persianDescription))
                .addItem(InfoRowModel(title = getString(R.string.transaction_number), data = transaction.internalTrackingNumber, canSelectData = true))
                .addItem(InfoRowModel(title = getString(R.string.transaction_time), data = transaction.getFormattedIssuedAt()))
                .addItem(InfoRowModel(title = getString(R.string.amount), isSpannableTextView = true, spannable = transaction.getPriceToman().formatCredit()))
                .apply {


                    // Treated as a round trip when a return travel exists and its flight list is
                    // not known to be empty. A null flight list also enters this branch, because
                    // isEmpty() then yields null, which is not true.
                    if (transaction.info?.airlineTicket?.travels?.returnTravel != null && transaction.info?.airlineTicket?.travels?.returnTravel?.flights?.isEmpty() != true) {
                        /**
                         * Departure Info
                         */
                        addItem(InfoRowModel(title = getString(R.string.departure_flight_number), data = transaction.info?.airlineTicket?.travels?.departure?.flights?.first()?.flightNumber ?: "-", dataFont = R.font.vazir_regular))
                        if (transaction.info?.airlineTicket?.travels?.departure?.flights?.first()?.departureDate != null) {
                            // Turns the server timestamp into the "yyyy-MM-dd HH:mm:ss" shape that
                            // parseDateToMillis expects: the T separator becomes a space and the Z
                            // and .000 suffixes are removed. The millis are then handed to
                            // formatDateTime as a string.
                            val time = transaction.info?.airlineTicket?.travels?.departure?.flights?.first()?.departureDate?.replace("T", " ")?.replace("Z", "")?.replace(".000", "")
                            val millis = Utils.parseDateToMillis(time, "yyyy-MM-dd HH:mm:ss")
                            var date = Utils.formatDateTime(millis.toString())
                            addItem(InfoRowModel(title = getString(R.string.departure_flight_time), data = date, dataFont = R.font.vazir_regular))
                        }
                        // Origin comes from the first leg's departure and destination from the
                        // last leg's arrival, so a multi-leg journey is shown end to end.
                        addItem(InfoRowModel(title = getString(R.string.departure_flight_origin), data = transaction.info?.airlineTicket?.travels?.departure?.flights?.first()?.departure?.name, dataFont = R.font.vazir_regular))
                        addItem(InfoRowModel(title = getString(R.string.departure_flight_destination), data = transaction.info?.airlineTicket?.travels?.departure?.flights?.last()?.arrival?.name, dataFont = R.font.vazir_regular))
                        addItem(InfoRowModel(title = getString(R.string.departure_airline), data = transaction.info?.airlineTicket?.travels?.departure?.flights?.first()?.airLine?.name, leftIconUrl = transaction.info?.airlineTicket?.travels?.departure?.flights?.first()?.airLine?.logoUrl, dataFont = R.font.vazir_regular))
                        /**
                         * Passengers
                         */
                        transaction.info?.airlineTicket?.passengers?.let {
                            // One row per passenger, using the English first and last names.
                            for (passenger in it)
                                addItem(InfoRowModel(title = getString(R.string.passenger), data = "${passenger.firstNameEn} ${passenger.lastNameEn}", dataFont = R.font.vazir_regular))
                        }

                        /**
                         * Arrival Info
                         */
                        addItem(InfoRowModel(title = getString(R.string.arrival_airline), data = transaction.info?.airlineTicket?.travels?.returnTravel?.flights?.first()?.airLine?.name, leftIconUrl = transaction.info?.airlineTicket?.travels?.returnTravel?.flights?.first()?.airLine?.logoUrl, dataFont = R.font.vazir_regular))
                        addItem(InfoRowModel(title = getString(R.string.arrival_flight_number), data = transaction.info?.airlineTicket?.travels?.returnTravel?.flights?.first()?.flightNumber ?: "-", dataFont = R.font.vazir_regular))
                        if (transaction.info?.airlineTicket?.travels?.returnTravel?.flights?.first()?.departureDate != null) {
                            val time = transaction.info?.airlineTicket?.travels?.returnTravel?.flights?.first()?.departureDate?.replace("T", " ")?.replace("Z", "")?.replace(".000", "")
                            val millis = Utils.parseDateToMillis(time, "yyyy-MM-dd HH:mm:ss")
                            var date = Utils.formatDateTime(millis.toString())
                            addItem(InfoRowModel(title = getString(R.string.arrival_flight_time), data = date, dataFont = R.font.vazir_regular))
                        }
                        addItem(InfoRowModel(title = getString(R.string.arrival_flight_origin), data = transaction.info?.airlineTicket?.travels?.returnTravel?.flights?.first()?.departure?.name, dataFont = R.font.vazir_regular))
                        addItem(InfoRowModel(title = getString(R.string.arrival_flight_destination), data = transaction.info?.airlineTicket?.travels?.returnTravel?.flights?.last()?.arrival?.name, dataFont = R.font.vazir_regular))

                    } else {
                        /**
                         * Flight Info
                         */
                        addItem(InfoRowModel(title = getString(R.string.flight_number), data = transaction.info?.airlineTicket?.travels?.departure?.flights?.get(0)?.flightNumber
                                ?: "-", dataFont = R.font.vazir_regular))
                        // Same timestamp cleanup as the round-trip rows, applied to the single
                        // outbound leg.
                        if (transaction.info?.airlineTicket?.travels?.departure?.flights?.get(0)?.departureDate != null) {
                            val time = transaction.info?.airlineTicket?.travels?.departure?.flights?.get(0)?.departureDate?.replace("T", " ")?.replace("Z", "")?.replace(".000", "")
                            val millis = Utils.parseDateToMillis(time, "yyyy-MM-dd HH:mm:ss")
                            var date = Utils.formatDateTime(millis.toString())
                            addItem(InfoRowModel(title = getString(R.string.flight_time), data = date, dataFont = R.font.vazir_regular))
                        }
                        // Origin and destination span the first and last legs of the outbound
                        // flight list, as in the round-trip case.
                        addItem(InfoRowModel(title = getString(R.string.flight_origin), data = transaction.info?.airlineTicket?.travels?.departure?.flights?.first()?.departure?.name, dataFont = R.font.vazir_regular))
                        addItem(InfoRowModel(title = getString(R.string.flight_destination), data = transaction.info?.airlineTicket?.travels?.departure?.flights?.last()?.arrival?.name, dataFont = R.font.vazir_regular))
                        addItem(InfoRowModel(title = getString(R.string.airline), data = transaction.info?.airlineTicket?.travels?.departure?.flights?.first()?.airLine?.name, leftIconUrl = transaction.info?.airlineTicket?.travels?.departure?.flights?.first()?.airLine?.logoUrl, dataFont = R.font.vazir_regular))

                        /**
                         * Passengers
                         */
                        transaction.info?.airlineTicket?.passengers?.let {
                            for (passenger in it)
                                addItem(InfoRowModel(title = getString(R.string.passenger), data = "${passenger.firstNameEn} ${passenger.lastNameEn}", dataFont = R.font.vazir_regular))
                        }

                    }
                }
                .show()
    }

    // Returns false for the four listed type strings and true for any other type, including a null
    // transaction or a null type.
    private fun canShowQuickAccess(transaction: Transaction?): Boolean {
        when (transaction?.transactionType) {
            "withdrawal", "moneyTransfer", "airlineTicket", "bill" -> {
                return false
            }
        }
        return true
    }

    // Lists both sides of a card-to-card transfer. Each card row carries an icon looked up from
    // its card number, and the tracking id row is added even when the id is null.
    private fun showMoneyTransferDetail(transaction: Transaction?) {
        if (transaction == null) return
        TransactionResultBottomSheet(activityRef
                ?: Base.getInstance())
                .setTransaction(transaction)
                .setListener(activityRef!!)
                .setUseRawTitle(true)
                .setShowQuickAccess(false)
                .addItem(InfoRowModel(title = getString(R.string.transaction_description), data = transaction.persianDescription))
                .addItem(InfoRowModel(title = getString(R.string.transaction_time), data = transaction.getFormattedIssuedAt()))
                .addItem(InfoRowModel(title = getString(R.string.name_of_origin_card_owner), data = transaction.info?.moneyTransfer?.senderName, dataFont = R.font.vazir_regular))
                .addItem(InfoRowModel(title = getString(R.string.origin_card), data = transaction.info?.moneyTransfer?.source, leftIcon = BankCard.getLogoByCardNumber(transaction.info?.moneyTransfer?.source)))
                .addItem(InfoRowModel(title = getString(R.string.name_of_destination_card_owner), data = transaction.info?.moneyTransfer?.receiverName, dataFont = R.font.vazir_regular))
                .addItem(InfoRowModel(title = getString(R.string.destination_card), data = transaction.info?.moneyTransfer?.destination, leftIcon = BankCard.getLogoByCardNumber(transaction.info?.moneyTransfer?.destination)))
                .addItem(InfoRowModel(title = getString(R.string.transaction_number), data = transaction.internalTrackingNumber, canSelectData = true))
                .addItem(InfoRowModel(title = getString(R.string.tracking_id), data = transaction.paymentDetails?.getTrackingId(), canSelectData = true))
                .addItem(InfoRowModel(title = getString(R.string.amount), isSpannableTextView = true, spannable = transaction.getPriceToman().formatCredit()))
                .show()
    }

    // Returns extra rows for a few type strings and an empty list for any other type or a null
    // transaction. The caller inserts them between the description and the time rows.
    private fun buildDetailRows(transaction: Transaction?): ArrayList<InfoRowModel> {
        val list = ArrayList<InfoRowModel>()

        when (transaction?.transactionType) {
            "mobileInternetPackage" -> {
                list.add(InfoRowModel(title = getString(R.string.package_name), data = transaction?.info?.mobilePackage?.name))
                list.add(InfoRowModel(title = getString(R.string.for_number), data = transaction?.info?.mobilePackage?.phone))
            }
            "topUp" -> {
                // Direct top-ups show the charge type and the target number. A label that
                // fromValue cannot resolve, or a null context, shows as an empty string.
                if (transaction?.info?.topUp?.isDirect == true) {
                    list.add(InfoRowModel(title = getString(R.string.charge_type),
                            data = Operator.ChargeType.fromValue(transaction?.info?.topUp?.type)?.let { context?.getString(it.labelRes) ?: "" } ?: ""))
                    list.add(InfoRowModel(title = getString(R.string.for_number), data = transaction?.info?.topUp?.simcardNumber))
                } else if (transaction?.paymentDetails?.isPayed() == true) {
                    list.add(InfoRowModel(title = getString(R.string.charging_code), data = transaction?.info?.topUp?.pin, canCopyData = true))
                }
            }
            "bill" -> {
                list.add(InfoRowModel(title = getString(R.string.bill_id), data = transaction?.info?.bill?.billId, canSelectData = true))
                list.add(InfoRowModel(title = getString(R.string.paying_id), data = transaction?.info?.bill?.paymentId, canSelectData = true))
            }
            "airlineTicket" -> {
                list.add(InfoRowModel(title = getString(R.string.arrival_and_destination), data = transaction?.info?.airlineTicket?.getTitle(), canSelectData = false))
                list.add(InfoRowModel(title = getString(R.string.ticket_count), data = transaction?.info?.airlineTicket?.getPassengerCount(), canSelectData = false))
            }
        }
        return list
    }


    // When the list is empty, a request shows the pull-to-refresh spinner. When rows already
    // exist, it instead raises the isLastPage flag, which onLoadMore treats as a request in
    // flight.
    override fun showLoading() {
        Logger.logError("TransactionsFragment show loading")


        /**
         * Only show the refresh indicator when there are no items in adapter
         */
        val countIsZero = adapter?.itemCount == 0
        when {
            countIsZero -> {
                // Posting defers the change to the view's message queue, so it runs after the
                // current layout pass.
                swipeRefreshLayout?.post {
                    swipeRefreshLayout?.isRefreshing = true
                }
            }
            else -> {
                // While this is true, onLoadMore returns early, so repeated scrolls to the bottom
                // cannot start overlapping page requests.
                mViewModel.isLastPage = true
            }
        }
    }

    // Mirrors showLoading: the spinner is hidden only when the list is empty; otherwise the
    // in-flight guard is cleared.
    override fun hideLoading() {
        Logger.logError("TransactionsFragment hide loading")

        /**
         * Only hide the refresh indicator when there are no items in adapter
         */
        val countIsZero = adapter?.itemCount == 0
        when {
            countIsZero -> {
                swipeRefreshLayout?.isRefreshing = false
            }
            else -> {
                // Releases the guard set in showLoading so the next scroll to the end can
                // request another page.
                mViewModel.isLastPage = false
            }
        }
    }

    // Appends one page of results and decides whether more pages may follow. isLoading here means
    // "no further pages", and only refresh or a filter change resets it.
    override fun showTransactions(data: ArrayList<Transaction>, cache: Boolean) {
        /*
        * if there is no data or the count is not a multiple of 10, the page is not complete
        * and loading more is disabled
        * */
        if (data.isEmpty() || data.size % 10 != 0)
            // For example, 10 rows keep paging open, 7 rows close it, and 0 rows closes it through
            // the explicit empty check, since 0 % 10 is 0. Once set, onLoadMore stops and no
            // loading row is appended.
            mViewModel.isLoading = true

        /**
         * put items in ViewModel data for cache
         */
        if (cache) mViewModel.transactions.addAll(data)
        // The adapter is appended to rather than replaced, so callers must clear it themselves
        // when starting over from page 0.
        adapter?.addItems(data)
        if (adapter!!.itemCount > 0) {
            hideEmptyState()

            // The fall-down animation plays only for the first page after a fresh load started
            // from onActivityCreated or refresh. canLoadMore is then cleared so later pages do not
            // animate.
            if (mViewModel.page == 0) {
                if (mViewModel.canLoadMore) {
                    runLayoutAnimation(rv)
                    mViewModel.canLoadMore = false
                }
            }

            // A trailing loading row is shown only while more pages may exist.
            if (!mViewModel.isLoading) {
                adapter?.addLoadingItem()
            }
        } else {
            // Shown only when both this page and the adapter are empty. A short or empty later
            // page keeps the existing rows visible.
            showEmptyView()
        }
    }

    fun showEmptyView() {
        emptyState?.visibility = View.VISIBLE
    }

    fun hideEmptyState() {
        emptyState?.visibility = View.GONE
    }


    // Plays the fall-down layout animation over the rows already in the list.
    private fun runLayoutAnimation(view: RecyclerView) {
        val context = view.context
        val controller = android.view.animation.AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)

        view.layoutAnimation = controller
        // The full data-set change makes the RecyclerView lay out its children again, so the newly
        // set layout animation applies to them.
        view.adapter!!.notifyDataSetChanged()
        view.scheduleLayoutAnimation()
    }

    private fun initEmptyView() {
    }

    // Writes through to the ViewModel, so the page number survives view recreation.
    fun setPage(page: Int) {
        mViewModel.page = page
    }

    // Despite the name, true here marks that no further pages are expected, which onLoadMore
    // checks first.
    fun setLoading(isLoading: Boolean) {
        mViewModel.isLoading = isLoading
    }

    // The adapter's load-more check sees isLastPage, so it also reports true while showLoading
    // holds the guard.
    override fun isLoading(): Boolean {
        return mViewModel.isLastPage
    }

    fun setLastPage(isLastPage: Boolean) {
        mViewModel.isLastPage = isLastPage
    }


    // Requests the next page using the stored filters, unless paging is closed or a request is in
    // flight. The page is incremented before the call and is not rolled back if the load fails.
    override fun onLoadMore() {
        if (mViewModel.isLoading) return
        if (mViewModel.isLastPage) return
        setPage(mViewModel.page  + 1)

        val filters = mViewModel.filters
        // The page number passed here is the one just incremented, e.g. 0 becomes 1 after the
        // first full page.
        mPresenter.loadTransactions(filters, mViewModel.page)
    }

    // Detaches the presenter before the view goes away. The ViewModel keeps its state for the next
    // view.
    override fun onDestroyView() {
        Logger.logError("TransactionsFragment onDestroyView")
        mPresenter.onDetach()
        super.onDestroyView()
    }

    // Opens the type filter preselected with the current filters. Each option maps a label to one
    // or more type keys that the sheet combines into the filter map.
    fun showFilterSheet() {
        TransactionFilterSheet(activityRef!!)
                .setListener(object : TransactionFilterSheet.FilterListener {
                    override fun onFilterChanged(filterMap: Map<String, Boolean>) {
                        if (canHandleBack()) {
                            setLoading(false)
                            setLastPage(false)
                            setPage(0)
                            adapter?.clearItems()
                            mViewModel.transactions.clear()
                        }

                        // False here means the first page after a filter change is shown without
                        // the fall-down animation.
                        mViewModel.canLoadMore = false
                        // Stores a mutable copy, so later changes to the sheet's map do not alter
                        // the stored filters.
                        mViewModel.filters = filterMap.toMutableMap()
                        Logger.logError("TransactionsFragment , onFilterClick , latest filter= $filterMap")
                        // Always requests page 0, even when the reset above was skipped.
                        mPresenter.loadTransactions(mViewModel.filters, 0)
                    }

                })
                .setCurrentFilter(mViewModel.filters)
                .addItem(TransactionFilterBottomSheetModel(R.string.charge_and_internet, arrayOf("topup", "mobileinternet")))
                .addItem(TransactionFilterBottomSheetModel(R.string.bill, arrayOf("bill")))
                .addItem(TransactionFilterBottomSheetModel(R.string.charity, arrayOf("charity")))
                .addItem(TransactionFilterBottomSheetModel(R.string.add_credit_and_withdrawal, arrayOf("addcredit", "withdrawal")))
                .addItem(TransactionFilterBottomSheetModel(R.string.money_transferring, arrayOf("moneyTransfer")))
                .addItem(TransactionFilterBottomSheetModel(R.string.ticket, arrayOf("airlineTicket")))
                .show()
    }

    // Creates the fragment with no arguments. All state comes from the activity-scoped ViewModel
    // and the presenter.
    companion object Factory {
        fun newInstance(): TransactionsFragment {
            return TransactionsFragment()
        }
    }
}
