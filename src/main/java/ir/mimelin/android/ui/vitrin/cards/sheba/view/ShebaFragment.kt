/*
 * Shows the user's IbanAccount list in a pull-to-refresh recycler, driven by an injected presenter
 * that is attached when the view is created and detached when it is destroyed. The presenter
 * delivers the full list through showCards and confirms deletions through onCardRemoved. Tapping a
 * row opens a bottom sheet with share, edit and delete. Edit and the fab both open
 * AddShebaActivity for a result, and onActivityResult routes that result by request code into the
 * adapter. The empty state is shown or hidden to follow the adapter's item count.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.helper.OnItemClickListener
import ir.mimelin.android.helper.RecyclerItemClickListener
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.useful.BottomSheetMenu
import ir.mimelin.android.ui.useful.ConfirmDialog
import ir.mimelin.android.ui.useful.models.MenuBottomSheetModel
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaActivity
import ir.mimelin.android.ui.vitrin.cards.sheba.presenter.ShebaMvpPresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_cards.*

class ShebaFragment : BaseFragment(), ShebaView {


    @Inject
    lateinit var mPresenter: ShebaMvpPresenter<ShebaView>

    // Stays null until onViewReady builds it, so any callback that runs earlier goes through ?.
    // and does nothing.
    private var adapter: ShebaAdapter? = null
    // Only read to pick the share item's title; it starts false, so the plain share title is used.
    private var showCardNumber = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cards, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaching here pairs with onDetach in onDestroyView, so the presenter holds this view
        // only while the fragment's view exists.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        mPresenter.onDetach()
        super.onDestroyView()
    }

    override fun onViewReady(view: View) {
        tvEmptyStateTitle?.text = getString(R.string.empty_state_sheba)
        // INVISIBLE hides the description but keeps its space in the layout, unlike GONE.
        tvEmptyStateDescription.visibility = View.INVISIBLE

        swipeRefreshLayout?.setColorSchemeResources(R.color.colorHotPink, R.color.colorPrimary, R.color.colorSecondary)
        swipeRefreshLayout?.setOnRefreshListener {
            // A refresh asks the presenter to fetch again; the new list comes back through
            // showCards, which replaces the rows.
            mPresenter.fetchShebaList()
        }
        rv?.addOnItemTouchListener(RecyclerItemClickListener(activity, rv, object : OnItemClickListener {
            override fun onItemLongClick(view: View, position: Int) {
            }

            override fun onItemClick(view: View, position: Int) {
                // The tapped position indexes directly into the adapter's list, and the same
                // position is carried into edit and delete.
                adapter?.getCard(position)?.let {
                    showOptionsDialog(it, position)
                }
            }

        }))
        rv?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The !! throws NullPointerException if getActivityRef returns null at this point.
        adapter = ShebaAdapter(ArrayList(), context = getActivityRef()!!)
        rv?.adapter = adapter
        setupFab()
        mPresenter.showShebaList()
    }

    private fun showOptionsDialog(iban: IbanAccount, position: Int) {
        BottomSheetMenu(getActivityRef()!!)
                .setOnItemClickListener(object : BottomSheetMenu.OnItemClickListener {
                    override fun onItemClick(itemId: Int) {
                        // Ids 1 to 3 match the addItem calls below, and any other id falls through
                        // when without effect.
                        when (itemId) {
                            1 -> {
                                shareText(iban.summary)
                            }
                            // The position and the account go into the intent so that the edit
                            // result can overwrite the same row.
                            2 -> {
                                // edit request, answered in onActivityResult
                                startActivityForResult(
                                        Intent(requireActivity(), AddShebaActivity::class.java)
                                                .putExtra("param_position", position)
                                                .putExtra("param_object", iban)
                                                .setAction("action_edit"),
                                        48654
                                )
                            }
                            3 -> {
                                showDeleteDialog(iban, position)
                            }
                        }
                    }
                })
                .addItem(MenuBottomSheetModel(itemId = 1, iconRes = R.drawable.ic_share_24, titleRes = if (showCardNumber) R.string.share_card_number else R.string.share))
                .addItem(MenuBottomSheetModel(itemId = 2, iconRes = R.drawable.ic_edit_24, titleRes = R.string.edit))
                .addItem(MenuBottomSheetModel(iconColorRes = R.color.colorHotPink, itemId = 3, iconRes = R.drawable.ic_bin_24, titleRes = R.string.delete))
                .show()
    }

    private fun showDeleteDialog(iban: IbanAccount, position: Int) {
        // Nothing changes when the dialog opens; the row is removed only later, in onCardRemoved,
        // after the presenter has handled deleteSheba.
        ConfirmDialog(getActivityRef()!!)
                .setDescription(getString(R.string.remove_sheba_description, iban.iban))
                .setButtonText(R.string.delete)
                .setOnDoneClickListener(object : ConfirmDialog.ConfirmListener {
                    override fun onDoneClick() {
                        mPresenter.deleteSheba(iban, position)
                    }

                }).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored without a message, while an OK result that
        // has no extras shows an error.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.extras != null) {
                when (requestCode) {
                    // a new sheba was added
                    12486 -> {
                        // A missing or non-IbanAccount extra gives null, and then nothing is
                        // inserted.
                        val iban = data.getSerializableExtra("param_object") as IbanAccount?
                        adapter?.let {
                            // Item count is checked before the insert, so a list that was empty
                            // hides its empty state just as its first row arrives.
                            if (it.itemCount == 0)
                                hideEmptyState()
                        }
                        iban?.let {
                            adapter?.addCard(it)
                        }
                    }
                    // an existing sheba was edited
                    48654 -> {
                        val iban = data.getSerializableExtra("param_object") as IbanAccount?
                        val pos = data.getIntExtra("param_position", -1)
                        // getIntExtra returns -1 when param_position is absent, so such a result
                        // is dropped rather than written to a row.
                        if (pos != -1 && iban != null)
                            adapter?.updateCard(iban, pos)
                    }
                }
            } else {
                showErrorRes(R.string.there_was_a_problem_with_the_operation)
            }
        }
    }

    override fun onCardRemoved(userIban: IbanAccount, position: Int) {
        // Removes the row by the position captured when the menu opened; once the last row is
        // gone, the empty state appears.
        adapter?.removeCard(position)

        if (adapter?.itemCount == 0)
            showEmptyState()
    }

    override fun showProgress() {
        // post runs the change from the view's message queue after pending work, so a call that
        // comes before layout still shows the spinner.
        swipeRefreshLayout?.post {
            swipeRefreshLayout.isRefreshing = true
        }
    }

    override fun hideProgress() {
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun showEmptyState() {
        emptyState?.let {
            it.visibility = View.VISIBLE
        }
    }

    fun hideEmptyState() {
        emptyState?.let {
            it.visibility = View.GONE
        }
    }

    override fun showCards(cards: List<IbanAccount>) {
        // Clearing and then adding replaces the whole list, for example 3 old rows followed by 2
        // fetched rows gives 2 rows, and the empty state follows the new list.
        adapter?.clearCards()
        adapter?.addCards(cards)
        if (cards.isEmpty())
            showEmptyState()
        else
            hideEmptyState()
    }

    private fun setupFab() {
        fab?.setOnClickListener {
            // add request, answered in onActivityResult
            startActivityForResult(
                    Intent(requireActivity(), AddShebaActivity::class.java),
                    12486
            )
        }
    }

    companion object {
        fun newInstance(): ShebaFragment {
            // No arguments bundle is set; the fragment gets its data only from the presenter.
            val fragment = ShebaFragment()
            return fragment
        }
    }
}
