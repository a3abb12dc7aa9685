/*
 * RecyclerView adapter over a shared list of transactions in which each item's status picks the
 * row type. Status 1 draws a TransactionView row, and any other status draws an animated loading
 * row with three images. Status 2 marks a placeholder loading item kept at the end. Binding that
 * placeholder near the end fires the load-more listener, and addItems can strip it before
 * appending a new page. The list passed in is changed in place, so its owner sees every add,
 * removal and clear.
 */
package ir.mimelin.android.ui.transactions.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import ir.mimelin.android.R
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.ui.useful.TransactionView
import ir.mimelin.android.util.Logger

class TransactionsAdapter(private val items: ArrayList<Transaction>, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnLoadMoreListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: RecyclerView.ViewHolder
        // Type 1 is a real transaction. Every other status, including the placeholder's 2, uses
        // the row_loading layout.
        if (viewType == 1) {
            val row = TransactionView(context)
            viewHolder = TransactionViewHolder(row)
        } else {
            val row = LayoutInflater.from(parent.context).inflate(R.layout.row_loading, parent, false)
            viewHolder = LoadingViewHolder(row)
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            (holder as TransactionViewHolder).transactionView.bind(items[position])
        } else {
            // load more
            // set animations
            val anim_load_level1 = AnimationUtils.loadAnimation(context, R.anim.load_level1)
            val anim_load_level2 = AnimationUtils.loadAnimation(context, R.anim.load_level2)
            val anim_load_level3 = AnimationUtils.loadAnimation(context, R.anim.load_level3)

            // Level 1 sets a 1000 ms start offset and level 2 a 500 ms one from onAnimationStart.
            // Level 3 keeps whatever its resource defines.
            anim_load_level1.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    animation.startOffset = 1000
                }

                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}
            })
            anim_load_level2.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    animation.startOffset = 500
                }

                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}
            })

            (holder as LoadingViewHolder).loadingImage1.startAnimation(anim_load_level1)
            holder.loadingImage2.startAnimation(anim_load_level2)
            holder.loadingImage3.startAnimation(anim_load_level3)

            // start paging loading listener
            if (itemCount - position < 3)
                // This fires whenever the bound loading row is within two positions of the end.
                // For example, with 12 items and the placeholder at position 11, 12 - 11 = 1 < 3.
                // Each rebind of that row fires it again.
                listener?.onLoadMore()
        }

    }

    override fun getItemViewType(position: Int): Int {
        // The item's status doubles as the view type, so a Transaction's status field alone
        // decides how it is drawn.
        return items[position].status
    }

    private fun removeLoadingItem() {
        Logger.logError("transactions: removeLoading(${items.size})")
        // This expects a non-empty list and removes the last item only when it is the status-2
        // placeholder.
        if (items[items.size - 1].status == 2) {
            items.removeAt(items.size - 1)
            Logger.logError("transactions: removeLoading2(${items.size})")
            // After removal, items.size equals the old last index, so that is the position
            // reported as removed.
            notifyItemRemoved(items.size)
        }
    }

    fun addLoadingItem() {
        // Adds at most one placeholder and does nothing when the last item already has status 2.
        // Like removal, it expects at least one item.
        if (items[items.size - 1].status != 2) {
            val loading = Transaction()
            loading.status = 2
            items.add(loading)
            notifyItemInserted(items.size - 1)
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addItems(data: ArrayList<Transaction>) {
        // The trailing placeholder is removed only when the list holds more than 10 items. For
        // example, 11 items with a placeholder last become 10 before the page is added.
        if (items.size > 10) removeLoadingItem()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Transaction? {
        // Positions past the end return null instead of throwing, but a negative position still
        // indexes the list.
        return if (items.size > position)
            items[position]
        else null
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        // Only one listener is kept, and each call replaces the previous one.
        this.listener = listener
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    // item view
    class TransactionViewHolder(itemView: TransactionView) : RecyclerView.ViewHolder(itemView) {
        val transactionView: TransactionView = itemView
    }

    // loading view
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The row_loading layout must contain these three ImageView ids, which are looked up once
         * per holder.
         */
        val loadingImage1: ImageView = itemView.findViewById(R.id.iv_loading_l1)
        val loadingImage2: ImageView = itemView.findViewById(R.id.iv_loading_l2)
        val loadingImage3: ImageView = itemView.findViewById(R.id.iv_loading_l3)
    }

    companion object
}
