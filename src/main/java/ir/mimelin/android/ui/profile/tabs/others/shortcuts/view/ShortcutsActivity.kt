/*
 * Shows the shortcuts screen: a list of saved transactions, each with a bottom-sheet menu to run
 * it again or delete it. The presenter is attached in onCreate and asked to load, then calls back
 * showShortcuts, which fills the shortcuts list and the adapter in the same order, so a tapped
 * row's position indexes straight into shortcuts. Deletion goes through the presenter and comes
 * back through removeShortcut, which trims both lists at that position.
 */
package ir.mimelin.android.ui.profile.tabs.others.shortcuts.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.helper.OnItemClickListener
import ir.mimelin.android.helper.RecyclerItemClickListener
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.presenter.ShortcutsPresenter
import ir.mimelin.android.ui.useful.BottomSheetMenu
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.ui.useful.models.MenuBottomSheetModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_shortcuts.*

class ShortcutsActivity : BaseActivity(), HasSupportFragmentInjector, ShortcutsView {

    @Inject
    lateinit var mPresenter: ShortcutsPresenter<ShortcutsView>

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    private var adapter: ShortcutsAdapter? = null
    // Transactions behind the visible rows, kept index-aligned with the adapter's items; taps are
    // resolved against this list, not the adapter.
    private val shortcuts = arrayListOf<Transaction>()

    companion object {}

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shortcuts)
        // Attach before setupViews, because setupViews starts loading and the presenter skips its
        // view calls while no view is attached.
        mPresenter.attachView(this)
        setupViews()
    }

    private fun setupViews() {
        ivBack.setOnClickListener { onBackPressed() }
        setupRecyclerView()
        mPresenter.onViewPrepared()
    }

    private fun setupRecyclerView() {
        // The activity is captured here because inside the object expression and apply block
        // below, this refers to other receivers.
        val c = this
        rv.addOnItemTouchListener(
            RecyclerItemClickListener(
                c,
                rv,
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // The position reported by the touch listener is used directly as an index
                        // into shortcuts, which depends on that list matching the adapter.
                        shortcuts[position]?.let { transaction ->
                            showOptions(transaction, position)
                        }
                    }

                    override fun onItemLongClick(view: View, position: Int) {
                    }
                }
            )
        )
        rv.apply {
            layoutManager = LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false)
            // Sets the RecyclerView's adapter and also stores it in the activity field that
            // showShortcuts and removeShortcut use.
            adapter = ShortcutsAdapter(arrayListOf(), c)
                .also { this@ShortcutsActivity.adapter = it }
        }
    }

    private fun showOptions(transaction: Transaction, position: Int) {
        BottomSheetMenu(this)
            .setOnItemClickListener(object : BottomSheetMenu.OnItemClickListener {
                override fun onItemClick(eventId: Int) {
                    // These ids match the ones passed to addItem below; any other id is ignored.
                    when (eventId) {
                        10100 -> {
                            //execute again
                            dispatchShortcut(transaction)
                        }
                        // The row is not removed here; it goes away later in removeShortcut, and
                        // only if the server confirms the delete.
                        10110 -> {
                            // delete
                            mPresenter.executeShortcut(transaction, position)
                        }
                    }
                }
            }).apply {
                addItem(
                    MenuBottomSheetModel(
                        R.color.colorBlack87,
                        R.drawable.ic_repeat_circual_24,
                        R.string.execute_again,
                        10100
                    )
                )
                addItem(MenuBottomSheetModel(R.color.colorHotPink, R.drawable.ic_bin_24, R.string.delete, 10110))
                show()
            }
    }

    override fun removeShortcut(position: Int) {
        // The adapter and the backing list must drop the same index: with three rows, removing
        // position 1 leaves the former row 2 at position 1 in both.
        adapter?.removeItem(position)
        if (position in shortcuts.indices) {
            shortcuts.removeAt(position)
        }
    }

    // Rebuilds a request from the transaction's stored info and price and hands it to the
    // presenter; when the needed info is null, the safe calls skip the send.
    private fun dispatchShortcut(transaction: Transaction) {
        when {
            transaction.isTopUp() -> {
                val charge = transaction.info?.topUp?.toRequest()
                charge?.priceRial = transaction.priceRial
                charge?.let { mPresenter.sendTopUp(it) }
            }
            transaction.isMobileInternetPackage() -> {
                val purchase = transaction.info?.mobilePackage?.toRequest()
                purchase?.priceRial = transaction.priceRial
                purchase?.let { mPresenter.sendPurchase(it) }
            }
            transaction.isBill() -> {

            }
            transaction.isCharity() -> {
                val transfer = transaction.info?.charity?.toRequest()
                transfer?.amount = transaction.getPriceToman()
                transfer?.let { mPresenter.sendTransfer(it) }
            }
            // Credit requests carry the getPriceToman value as text, while top-up and package
            // requests take priceRial.
            transaction.isAddCredit() -> {
                val report = IncreaseCreditRequest().apply {
                    text = transaction.getPriceToman()
                }
                mPresenter.sendReport(report)
            }
        }
    }


    override fun showShortcuts(newShortcuts: ArrayList<Transaction>) {
        adapter?.clearItems()
        val listItems = arrayListOf<ListItemModel>()
        // Replaces rather than appends: both lists are cleared first, so repeated loads never
        // duplicate rows.
        shortcuts.clear()
        shortcuts.addAll(newShortcuts)
        newShortcuts.map { transaction ->
            val item = ListItemModel(
                iconColorRes = transaction.getTypeColor(),
                rightIconRes = transaction.getTypeIcon(),
                leftIconRes = R.drawable.ic_more_24,
                leftItemType = 2,
                title = transaction.getDisplayTitle(),
                subTitleColor = resources.getColor(R.color.colorSecondary),
                titleColor = resources.getColor(R.color.colorBlack54)
            )
            // Rows with a type detail get itemType 2, show the detail as subtitle and keep the
            // title on one line; all others get itemType 1.
            if (transaction.getTypeDetail() != null) {
                item.apply {
                    itemType = 2
                    subTitle = transaction.getTypeDetail()
                    isSingleLineTitle = true
                }
            } else {
                item.apply {
                    itemType = 1
                }
            }
            listItems.add(item)
        }
        adapter?.addItems(listItems)
    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }
}
