/*
 * Lists either the user's own bank cards or other people's cards in a pull-to-refresh
 * RecyclerView, and lets the user add, edit, share or delete one. The ownsCard flag is read from
 * the arguments in onCreate. It decides which cards the presenter fetches, which menu entries
 * appear, and which added cards are kept. onViewReady builds the adapter and asks for the first
 * fetch, and the presenter answers through showCards and removeCard. Adding and editing happen in
 * AddCardActivity and come back through onActivityResult, which patches the adapter in place
 * instead of fetching again.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.helper.OnItemClickListener
import ir.mimelin.android.helper.RecyclerItemClickListener
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.useful.BottomSheetMenu
import ir.mimelin.android.ui.useful.ConfirmDialog
import ir.mimelin.android.ui.useful.models.MenuBottomSheetModel
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.ui.vitrin.cards.cards.presenter.CardsMvpPresenter
import ir.mimelin.android.util.Logger
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_cards.*
import org.jetbrains.anko.intentFor

class CardsFragment : BaseFragment(), CardsView {

    /**
     * Attached to this view in onViewCreated and detached in onDestroyView.
     */
    @Inject lateinit var mPresenter: CardsMvpPresenter<CardsView>

    /**
     * Stays null until onViewReady creates it, which is why view callbacks reach it through safe
     * calls.
     */
    private var adapter: CardsAdapter? = null
    private var ownsCard = false
    /**
     * Holds a uuid passed to scrollToCard that was not found yet; showCards retries it after each
     * non-empty load.
     */
    private var pendingScrollUuid: String? = null
    private var layoutManager: LinearLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, ownsCard keeps its default of false.
        arguments?.run {
            if (containsKey("owns_the_card")) ownsCard = getBoolean("owns_the_card")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_cards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(view: View) {
        tvEmptyStateDescription.setMainText(getString(R.string.empty_state_cards_explain))
        // The clickable span in the empty-state text opens the same add screen as the fab, with
        // the same request code.
        tvEmptyStateDescription.setOnSpanClickListener {
            startActivityForResult(
                    requireActivity().intentFor<AddCardActivity>().putExtra("owns_the_card", ownsCard) , addCardRequestCode)
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorHotPink, R.color.colorPrimary, R.color.colorSecondary)
        swipeRefreshLayout.setOnRefreshListener {
            // A pull refetches the whole list; showCards then replaces the adapter contents.
            mPresenter.fetchCards(ownsCard)
        }

        // Taps are caught by a touch listener on the RecyclerView, and the tapped position is used
        // to fetch the card and open its menu.
        rv.addOnItemTouchListener(RecyclerItemClickListener(activity, rv,
                object: OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        adapter?.getCard(position)?.let {
                            showCardMenu(it, position)
                        }
                    }

                    override fun onItemLongClick(view: View, position: Int) { }
                }))

        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = layoutManager
        // The adapter is given an empty list and then fills and changes that list itself.
        adapter = CardsAdapter(mutableListOf(), activityRef!!)
        rv.adapter = adapter

        setupFab()
        mPresenter.fetchCards(ownsCard)
    }

    /**
     * The sheet has four items whose ids depend on ownsCard: owned cards get 1 and 3, other cards
     * get 2 and 4, and both get 5 for edit and 6 for delete. Ids 1 and 2, the transfer entries,
     * only show a coming-soon error.
     */
    private fun showCardMenu(card: BankCard, position: Int) {
        BottomSheetMenu(activityRef!!)
                .setOnItemClickListener(object: BottomSheetMenu.OnItemClickListener {
                    override fun onItemClick(id: Int) {
                        when (id) {
                            1, 2 -> showErrorRes(R.string.comming_soon)
                            // Shares the card's bank, number and owner as text.
                            3, 4 -> card.getCardInfoText()?.run { shareText(this) } ?: showErrorRes(R.string.some_error)
                            // Edit sends the card and its list position; onActivityResult reads
                            // both back to replace that row.
                            5 -> requireActivity().intentFor<AddCardActivity>()
                                    .putExtra("owns_the_card", ownsCard)
                                    .putExtra("param_position", position)
                                    .putExtra("param_object", card)
                                    .setAction("action_edit")
                                    .let { startActivityForResult(it, editCardRequestCode) }
                            6 -> confirmRemoveCard(card, position)
                        }
                    }
                })
                .addItem(MenuBottomSheetModel(itemId = if (ownsCard) 1 else 2, iconRes = R.drawable.ic_card_24,
                        titleRes = if (ownsCard) R.string.transfer_from_this_card
                        else R.string.transfer_to_this_card))
                .addItem(MenuBottomSheetModel(itemId = if (ownsCard) 3 else 4, iconRes = R.drawable.ic_share_24,
                        titleRes = if (ownsCard) R.string.share_card_number
                        else R.string.share))
                .addItem(MenuBottomSheetModel(itemId = 5, iconRes = R.drawable.ic_edit_24,
                        titleRes = R.string.edit))
                .addItem(MenuBottomSheetModel(itemId = 6, iconRes = R.drawable.ic_bin_24, iconColorRes = R.color.colorHotPink,
                        titleRes = R.string.delete))
                .show()
    }

    /**
     * After confirmation the card goes to the presenter's selectCard; the row leaves the list only
     * in removeCard, not here.
     */
    private fun confirmRemoveCard(card: BankCard, position: Int) {
        ConfirmDialog(activityRef!!)
                .setDescription(getString(R.string.remove_debitcard_description, card.cardNumber))
                .setButtonText(R.string.delete)
                .setOnDoneClickListener(object: ConfirmDialog.ConfirmListener {
                    override fun onDoneClick() {
                        mPresenter.selectCard(card, position)
                    }
                })
                .show()
    }

    override fun removeCard(position: Int) {
        adapter?.removeAt(position)
        // Removing the last card switches on the empty state.
        if (adapter?.itemCount == 0) showEmptyState()
    }

    override fun showProgress() {
        swipeRefreshLayout.post { swipeRefreshLayout.isRefreshing = true }
    }

    override fun hideProgress() {
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Replaces the list rather than appending: it clears it first, then adds the new cards, and
     * each step notifies the whole data set.
     */
    override fun showCards(cards: List<BankCard>) {
        adapter?.clear()
        adapter?.addCards(cards)

        if (cards.isEmpty()) {
            showEmptyState()

        } else {
            hideEmptyState()
            // A scroll request stored by scrollToCard is retried only when the loaded list has
            // cards.
            pendingScrollUuid?.run { scrollToCard(this) }
        }
    }

    override fun showEmptyState() {
        emptyState.visibility = View.VISIBLE
    }

    fun hideEmptyState() {
        emptyState.visibility = View.GONE
    }

    private fun setupFab() {
        fab.setOnClickListener {
            startActivityForResult(
                    requireActivity().intentFor<AddCardActivity>().putExtra("owns_the_card", ownsCard) ,
                    addCardRequestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled; other result codes do nothing.
        if (resultCode == Activity.RESULT_OK) {
            // A result without extras shows an error, for both request codes.
            if (null != data && null != data.extras) {
                if (requestCode == addCardRequestCode) {
                    (data.getSerializableExtra("param_object") as BankCard).let { bankCard ->
                        if (bankCard.selected == ownsCard) {
                            // Only cards whose selected flag equals ownsCard belong in this list,
                            // so others are dropped. If the list was empty, the empty state is
                            // hidden before the card is inserted at the top.
                            if (adapter?.itemCount == 0) hideEmptyState()
                            adapter?.addCard(bankCard)
                        }
                    }
                } else if (requestCode == editCardRequestCode) {
                    val bankCard = data.getSerializableExtra("param_object") as BankCard?
                    val position = data.getIntExtra("param_position", -1)

                    // A missing position defaults to -1, and a missing card or that -1 skips the
                    // update.
                    if (position != -1 && bankCard != null) {
                        adapter?.updateCard(bankCard, position)
                    }
                }

            } else {
                showErrorRes(R.string.there_was_a_problem_with_the_operation)
            }


        }
    }

    // The uuid stays pending until a loaded list contains the card
    fun scrollToCard(cardUuid: String?) {
        Logger.logError("BaseFragment , scrollToCard $cardUuid")

        // The uuid is stored first and then the current items are searched in order. pos counts
        // the cards before a match, so a match at the third card scrolls to 2 and clears the
        // pending uuid. A null uuid clears it, but an empty uuid, an empty list or no match leaves
        // it stored.
        pendingScrollUuid = cardUuid
        var pos = 0

        cardUuid?.let {
            if ((it != "") && adapter != null && (adapter?.itemCount ?: 0 != 0)) {
                for (card in adapter!!.currentItems()) {
                    if (cardUuid == card.uuid) {
                        layoutManager?.smoothScrollToPosition(rv, null, pos)
                        pendingScrollUuid = null
                        break
                    } else {
                        pos ++
                    }
                }
            }
        }

        // pos is the index of the match, or the number of items searched when nothing matched.
        Logger.logError("BaseFragment , scrollToCard pos = $pos")
    }

    override fun onDestroyView() {
        Logger.logError("BaseFragment onDestroyView")
        // The presenter is detached before the base class tears down the view.
        mPresenter.onDetach()
        super.onDestroyView()
    }

    companion object CardsFragmentFactory {
        /**
         * These request codes let onActivityResult tell add results from edit results.
         */
        private val addCardRequestCode = 10354
        private val editCardRequestCode = 42156

        /**
         * Packs the owner type into the owns_the_card argument that onCreate reads back.
         */
        fun newInstance(cardType: BankCard.OwnerType): CardsFragment {
            val fragment = CardsFragment()
            val bundle = Bundle()
            bundle.putBoolean("owns_the_card", cardType.isOwnsTheCard)
            fragment.arguments = bundle

            return fragment
        }
    }
}
