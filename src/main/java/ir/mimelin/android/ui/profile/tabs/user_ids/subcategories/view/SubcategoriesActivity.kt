/*
 * Shows a paged list of the invitees of one referral id, or of deleted ids when the intent action
 * asks for that, below six fixed header rows. The activity requests page 0 on start and on
 * pull-to-refresh, and its SubcategoryView callbacks (showProgress2, hideProgress2, showUserIds,
 * closeScreen) update the list and the paging flags. Rows are AdapterItem entries held by
 * InviteAdapter, whose type picks the row view; content rows, the loading row and the empty state
 * are all inserted before the last row, the closing header divider. Binding the loading row calls
 * loadMore, which requests the next page unless endReached or loadingPending is set.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.InviteesResponse
import ir.mimelin.android.data.remote.model.ReferralInvitesResponse
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.presenter.SubcategoryPresenter
import ir.mimelin.android.ui.useful.ConfirmDialog
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.Utils
import ir.mimelin.android.util.ViewHelper
import ir.mimelin.android.widget.ListItemView
import ir.mimelin.android.widget.SpannableTextView
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_subcategories.*
import org.jetbrains.anko.share

class SubcategoriesActivity : BaseActivity() , HasSupportFragmentInjector, SubcategoryView {
    @Inject lateinit var mPresenter: SubcategoryPresenter<SubcategoryView>
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    /**
     * The invite read from the "extra_object" extra; it supplies the referId, the referral link
     * and the header counts, and stays null when the extra is missing.
     */
    private var mInvite : ReferralInvitesResponse.Invite? = null
    private var adapter: InviteAdapter? = null
    /**
     * Index of the last page requested; reset to 0 on refresh and raised only by loadMore.
     */
    var page = 0
    /**
     * Set by showUserIds when a batch is empty or not a multiple of 10; once set, loadMore returns
     * without a request until a refresh clears it.
     */
    var endReached = false
    /**
     * Set by showProgress2 once content rows exist and cleared by hideProgress2; while true,
     * loadMore makes no request, and isLoading reports it.
     */
    var loadingPending = false
    private var isDeletedIdsMode: Boolean = false
    /**
     * Equals the six rows populateHeaders adds, so itemCount == pageSize means only headers are
     * shown, and pageSize + 10 means headers plus one batch of ten rows.
     */
    private val pageSize = 6

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subcategories)
        mPresenter.attachView(this)
        loadIntentData()
    }

    private fun loadIntentData() {
        // The cast is to a nullable type, so a missing extra yields null, while an extra of
        // another type would throw ClassCastException.
        mInvite = intent?.extras?.getSerializable("extra_object") as ReferralInvitesResponse.Invite?
        if (intent?.action == "action_deleted_ids")
            isDeletedIdsMode = true

        // Without an invite the title is left as the layout sets it.
        if (mInvite != null) {
            if (isDeletedIdsMode)
                tvTitle.text = getString(R.string.invitees_of_deleted_ids)
            else
                tvTitle.text = mInvite?.referId
        }

        // Share and the delete menu act on a single referId, so deleted-ids mode hides them.
        if (isDeletedIdsMode) {
            ivMore.visibility = View.GONE
            ivShare.visibility = View.GONE
        }

        setupRecyclerView()
        setupClickListeners()

        // Deleted-ids mode pages through loadPage; otherwise requests carry the referId along with
        // the page number.
        if (isDeletedIdsMode)
            mPresenter.loadPage(0)
        else
            mPresenter.showMessageWithCode(mInvite?.referId, 0)
    }

    private fun setupRecyclerView() {
        swipeRefreshLayout?.setColorSchemeResources(R.color.colorHotPink, R.color.colorPrimary, R.color.colorSecondary)
        swipeRefreshLayout?.setOnRefreshListener( object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Paging flags are reset before the reload so that binding the new loading row can
                // request pages again.
                endReached = false
                loadingPending = false
                page = 0
                adapter?.clearItems()
                // clearItems also removes the headers, so they are rebuilt before the first page
                // arrives.
                populateHeaders()
                if (isDeletedIdsMode)
                    mPresenter.loadPage(0)
                else
                    mPresenter.showMessageWithCode(mInvite?.referId, 0)
            }
        })

        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter must exist before populateHeaders, which calls it through adapter?. and
        // would add nothing if it were null.
        adapter = InviteAdapter(this)
        rv.adapter = adapter
        populateHeaders()
    }

    private fun populateHeaders() {
        // The first header shows the direct invitee count and the second the count of all
        // invitees, both from mInvite.
        val inviteListItem = ListItemModel(
                iconColorRes = R.color.colorPrimary,
                rightIconRes = R.drawable.ic_people_24,
                title = getString(R.string.invitees_count, mInvite?.directInviteesCount),
                subTitle = getString(R.string.invitees),
                itemType = 2, isSingleLineTitle = true)
        val allInviteListItem = ListItemModel(
                iconColorRes = R.color.colorPrimary,
                rightIconRes = R.drawable.ic_people_24,
                title = getString(R.string.invitees_count, mInvite?.inviteesCount),
                subTitle = getString(R.string.all_invitees_count),
                itemType = 2, isSingleLineTitle = true)

        // Types used here match AdapterItem constants: 1 HEADER_INVITE, 2 HEADER_ALL_INVITE, 3
        // DIVIDER, 7 CONTENT_REAL_DIVIDER, 4 HEADER, then 3 DIVIDER again; that last divider stays
        // at the end, because every later insert goes before it.
        adapter?.addItem(AdapterItem().apply {
            type = 1
            content = inviteListItem
        })
        adapter?.addItem(AdapterItem().apply {
            type = 2
            content = allInviteListItem
        })

        adapter?.addItem(AdapterItem().apply { type = 3 })
        adapter?.addItem(AdapterItem().apply { type = 7 })
        adapter?.addItem(AdapterItem().apply { type = 4 })
        adapter?.addItem(AdapterItem().apply { type = 3 })
    }

    private fun setupClickListeners() {
        ivBack.setOnClickListener {
            onBackPressed()
        }

        ivShare.setOnClickListener {
            share(
                    getString(R.string.share_id_message, mInvite?.referalLink,mInvite?.referId))
        }

        ivMore.setOnClickListener { view ->
            val popup = PopupMenu(this, view)
            // R.id.delete serves as both group and item id; the listener below matches that id and
            // returns true for any item.
            popup.menu.add(R.id.delete, R.id.delete, 0, getString(R.string.delete_user_id))
            popup.setOnMenuItemClickListener {
                if (it?.itemId == R.id.delete)
                    openDeleteDialog()
                true
            }
            popup.show()
        }
    }

    private fun openDeleteDialog() {
        ConfirmDialog(this)
                .setDescription(getString(R.string.delete_id_explain, mInvite?.referId))
                .setButtonText(R.string.delete_user_id)
                .setOnDoneClickListener(object : ConfirmDialog.ConfirmListener {
                    override fun onDoneClick() {
                        // Asks the presenter to delete this referId; closeScreen is the view
                        // callback that reports a deletion back to the caller.
                        mPresenter.deleteUserId(mInvite?.referId)
                    }
                })
                .show()
    }

    override fun showProgress2() {
        Logger.logError("SubcategoriesActivity show loading")
        // With only the six headers (the first page), the swipe spinner is shown, posted to run on
        // a later pass of the UI thread; once content exists, the flag is set instead, which
        // blocks loadMore.
        if (adapter?.itemCount == pageSize)
            swipeRefreshLayout?.post( Runnable {
                swipeRefreshLayout.isRefreshing = true
            })
        else
            loadingPending = true
    }

    override fun hideProgress2() {
        Logger.logError("SubcategoriesActivity hide loading")
        // Mirrors showProgress2: the spinner is hidden in the header-only case, otherwise loadMore
        // is unblocked.
        if (adapter?.itemCount == pageSize)
            swipeRefreshLayout?.isRefreshing = false
        else
            loadingPending = false
    }

    override fun showUserIds(data: java.util.ArrayList<InviteesResponse.InviteeItem>) {
        // Example: a batch of 10 or 20 keeps paging open, while a batch of 7 or 0 marks the end.
        if (data.size == 0 || data.size % 10 != 0) {
            endReached = true
        }

        val newItems = ArrayList<AdapterItem>()
        for (singleItem in data) {
            val prizeText = getString(R.string.credit_value, Utils.formatNumber(singleItem.creditRialFromThisUser))
            val inviteItem = ListItemModel(
                    title = singleItem.name, subTitle = getString(R.string.value_people_have_been_invited, singleItem.levelOneInviteesCount),
                    leftTextColor = R.color.colorSecondary, subTitleColor = resources.getColor(R.color.colorBlack60),
                    leftText = prizeText, leftItemType = 4, rightItemType = 1,
                    itemType = 2, isSingleLineTitle = true)
            newItems.add(AdapterItem().apply {
                type = 5
                content = inviteItem
            })
        }

        adapter?.addItems(newItems)
        // add empty state if empty
        if (adapter?.itemCount!! > pageSize) {
            hideEmptyState()

            // add loading item if more pages may follow
            if (!endReached)
                adapter?.addLoadingItem()
        } else
            showEmptyState()
    }

    override fun showEmptyState() {
        adapter?.addEmptyState()
    }

    fun hideEmptyState() {
        adapter?.removeEmptyState()
    }

    override fun closeScreen() {
        val returnIntent = Intent()
        // The caller receives RESULT_OK with "extra_is_deleted_this_id" set to true.
        returnIntent.putExtra("extra_is_deleted_this_id", true)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun isLoading(): Boolean {
        // Exposes loadingPending through the view interface.
        return loadingPending
    }

    companion object {}

    // Adapter of the item list
    inner class InviteAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Order: the header rows, then content rows, then an optional loading or empty row, and
         * finally the closing divider.
         */
        private var items = ArrayList<AdapterItem>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View? = when (viewType) {
                // Both header kinds and invitee rows use ListItemView; onBindViewHolder styles the
                // headers differently.
                AdapterItem.HEADER_INVITE, AdapterItem.HEADER_ALL_INVITE, AdapterItem.CONTENT_ITEM -> ListItemView(context)
                AdapterItem.DIVIDER -> View(context).apply {
                    setBackgroundResource(R.drawable.header_shadow)
                    // Copies the parent's layout params, then fixes the height at 5 dp for the
                    // shadow strip.
                    layoutParams = RecyclerView.LayoutParams(parent.layoutParams).also {
                        it.height = ViewHelper.dpToPx(5f)
                    }
                }
                AdapterItem.HEADER -> TextView(context).apply {
                    typeface = FontHelper.getRegularTypeface(context)
                    text = context.getString(R.string.invited)

                    setTextSize (TypedValue.COMPLEX_UNIT_SP, 12f)
                    setTextColor(context.resources.getColor(R.color.colorBlack60))
                    setBackgroundColor(Color.WHITE)

                    layoutParams = RecyclerView.LayoutParams(parent.layoutParams).also {
                        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        it.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    setPadding(ViewHelper.dpToPx(16f), ViewHelper.dpToPx(16f), ViewHelper.dpToPx(16f), ViewHelper.dpToPx(8f))
                }
                AdapterItem.HEADER_LOADING -> {
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.row_loading, parent, false).also {
                                it.setBackgroundColor(Color.WHITE)
                            }
                }
                AdapterItem.CONTENT_REAL_DIVIDER -> View(context).apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    layoutParams = RecyclerView.LayoutParams(parent.layoutParams).also {
                        it.height = ViewHelper.dpToPx(16f)
                    }
                }
                AdapterItem.CONTENT_EMPTY -> {
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.row_empty_state, parent, false)
                }
                else -> null
            }

            // Every type this file adds is one of the eight constants; any other type leaves view
            // null, and the !! then throws.
            return if (viewType == AdapterItem.HEADER_LOADING)
                LoadingViewHolder(view!!)
            else
                ItemViewHolder(view!!)
        }

        override fun getItemViewType(position: Int): Int {
            // The stored type doubles as the RecyclerView view type, so each constant gets its own
            // view pool.
            return items[position].type
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            when (viewType) {
                // Headers get a white background, a bold title and the primary color; invitee rows
                // below only get the white background.
                AdapterItem.HEADER_INVITE, AdapterItem.HEADER_ALL_INVITE -> {
                    val item = items[position].content
                    if (item != null && holder is ItemViewHolder) {
                        val itemView = holder.getItemView() as ListItemView
                        itemView.bind(item)
                    }
                    (holder as? ItemViewHolder)?.getItemView()?.setBackgroundColor(Color.WHITE)
                    ((holder as? ItemViewHolder)?.getItemView() as ListItemView?)?.setTitleTypeface(FontHelper.getBoldTypeface(context))
                    ((holder as? ItemViewHolder)?.getItemView() as ListItemView?)?.setTitleTextColor(R.color.colorPrimary)
                }
                AdapterItem.CONTENT_ITEM -> {
                    val item = items[position].content
                    if (item != null && holder is ItemViewHolder) {
                        val itemView = holder.getItemView() as ListItemView
                        itemView.bind(item)
                        holder.getItemView()?.setBackgroundColor(Color.WHITE)
                    }
                }
                AdapterItem.HEADER_LOADING -> {
                    val levelOneAnimation = AnimationUtils.loadAnimation(context, R.anim.load_level1)
                    val levelTwoAnimation = AnimationUtils.loadAnimation(context, R.anim.load_level2)
                    val levelThreeAnimation = AnimationUtils.loadAnimation(context, R.anim.load_level3)
                    // Each listener sets its animation's start offset when it starts: 1000 ms for
                    // level one and 500 ms for level two, while level three has no listener.
                    levelOneAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                            animation.startOffset = 1000L
                        }
                        override fun onAnimationEnd(animation: Animation) { }
                        override fun onAnimationRepeat(animation: Animation) { }
                    })
                    levelTwoAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                            animation.startOffset = 500
                        }
                        override fun onAnimationEnd(animation: Animation) { }
                        override fun onAnimationRepeat(animation: Animation) { }
                    })

                    (holder as LoadingViewHolder).getLevelOneIcon().startAnimation(levelOneAnimation)
                    (holder as LoadingViewHolder).getLevelTwoIcon().startAnimation(levelTwoAnimation)
                    (holder as LoadingViewHolder).getLevelThreeIcon().startAnimation(levelThreeAnimation)

                    // addLoadingItem puts this row second to last, so itemCount - position is 2
                    // and the call happens on every bind; loadMore's flags keep this from sending
                    // duplicate requests.
                    if (itemCount - position < 5) {
                        this@SubcategoriesActivity.loadMore()
                    }
                }
                AdapterItem.CONTENT_EMPTY -> {
                    (holder as ItemViewHolder).getItemView()?.findViewById<SpannableTextView>(R.id.tv_description)?.setMainText(getString(R.string.empty_state_invites_description, mInvite?.referId))
                    holder.getItemView()?.findViewById<SpannableTextView>(R.id.tv_description)?.setOnSpanClickListener(object : SpannableTextView.OnSpanClickListener {
                        override fun onSpanClick() {
                            share(
                                    getString(R.string.share_id_message, mInvite?.referalLink,mInvite?.referId))
                        }
                    })
                }
            }
        }

        private fun removeLoadingItem() {
            // Looks only at the second-to-last slot, which is where addLoadingItem inserts the
            // row.
            if (items[itemCount - 2].type == AdapterItem.HEADER_LOADING) {
                items.removeAt(itemCount - 2)
                notifyItemRemoved(itemCount - 2)
            }
        }

        fun addLoadingItem() {
            // This check keeps a second loading row from being added while one is already present.
            if (items[itemCount - 2].type != AdapterItem.HEADER_LOADING) {
                items.add(itemCount - 1, AdapterItem().apply { type = AdapterItem.HEADER_LOADING })
                notifyItemInserted(itemCount - 1)
            }
        }

        fun clearItems() {
            items.clear()
            notifyDataSetChanged()
        }

        fun addItem(item: AdapterItem) {
            items.add(item)
            notifyDataSetChanged()
        }

        fun addItems(data: ArrayList<AdapterItem>) {
            Logger.logError("SubcategoriesActivity, addNewAll, count=${items.size}")
            // A loading row exists only after headers plus at least one batch of ten (more than 16
            // rows), so removal is attempted only above pageSize + 10, and it still checks the
            // slot's type.
            if (items.size > pageSize + 10)
                removeLoadingItem()
            // New rows go before the closing divider; with only the six headers they start at
            // index 5.
            items.addAll(itemCount - 1, data)
            notifyDataSetChanged()
        }

        fun addEmptyState() {
            // Placed before the closing divider, at index 5 when only headers exist.
            items.add(itemCount - 1, AdapterItem().apply { type = AdapterItem.CONTENT_EMPTY })
            notifyDataSetChanged()
        }

        fun removeEmptyState() {
            // Removes the row only if it sits second to last; otherwise nothing changes.
            if (items[itemCount - 2].type == AdapterItem.CONTENT_EMPTY) {
                items.removeAt(itemCount - 2)
                notifyDataSetChanged()
            }
        }

        inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var levelOneIcon: ImageView = itemView.findViewById(R.id.iv_loading_l1)
            private var levelTwoIcon: ImageView = itemView.findViewById(R.id.iv_loading_l2)
            private var levelThreeIcon: ImageView = itemView.findViewById(R.id.iv_loading_l3)

            fun getLevelOneIcon(): ImageView{
              return levelOneIcon
            }

            fun getLevelTwoIcon(): ImageView{
                return levelTwoIcon
            }

            fun getLevelThreeIcon(): ImageView{
                return levelThreeIcon
            }
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val itemView = itemView

            fun getItemView(): View {
                return itemView
            }
        }
    }

    override fun onDestroy() {
        // The presenter is detached before the activity tears down, so it stops holding this view.
        mPresenter.onDetach()
        super.onDestroy()
    }

    /**
     * One list row: type is one of the constants below and content carries the ListItemModel for
     * header and invitee rows, while divider, loading and empty rows leave it null.
     */
    class AdapterItem {
        var type: Int = 0
        var content: ListItemModel? = null

        companion object {
            const val HEADER_INVITE = 1
            const val HEADER_ALL_INVITE = 2
            const val DIVIDER = 3
            const val HEADER = 4
            const val CONTENT_ITEM = 5
            const val HEADER_LOADING = 6
            const val CONTENT_REAL_DIVIDER = 7
            const val CONTENT_EMPTY = 8
        }
    }

    fun loadMore() {
        Logger.logError("SubcategoriesActivity, onLoadMore")
        // When endReached or loadingPending is set, no request is made and the page counter
        // stays.
        if (endReached) {
            return
        }
        if (loadingPending) {
            return
        }
        // The counter moves only after both checks pass, so the first loadMore after page 0
        // requests page 1.
        page++
        if (isDeletedIdsMode)
            mPresenter.loadPage(page)
        else
            mPresenter.showMessageWithCode(mInvite?.referId, page)
    }
}
