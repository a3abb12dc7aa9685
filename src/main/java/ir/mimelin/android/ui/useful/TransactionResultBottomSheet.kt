/*
 * Builds and shows a bottom sheet summarizing a transaction's outcome: a header with status text,
 * color and icon, an optional subtitle, label/value rows and action buttons. Callers chain setters
 * that only store values, then call show(), which binds everything into the inflated layout and
 * expands the dialog. Click handlers are attached once in the constructor but read listener,
 * transaction and items only when clicked, so later setters still take effect. Each action click
 * dismisses the dialog and drops it before notifying the listener, so after any action click,
 * further show() calls have no dialog to show.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import ir.mimelin.android.R
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.ui.useful.models.InfoRowModel
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.getDrawableCompat
import org.jetbrains.anko.textColor

/**
 * contentView and dialog are created in init, so every other member runs after they are set even
 * though the fields are nullable.
 */
class TransactionResultBottomSheet(val context: Context) {
    private var contentView: View? = null
    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * Null until setListener is called; clicks before that close the sheet without notifying
     * anyone.
     */
    private var listener: OnResultActionListener? = null
    /**
     * When null, the header falls back to title, headerColorRes and iconRes instead of deriving
     * them from payment status.
     */
    private var transaction: Transaction? = null

    /**
     * Each of these three flags swaps the standard actions for one alternative button; they are
     * checked independently, so setting two shows both alternatives.
     */
    private var showRetry: Boolean = false
    private var showAuthorize: Boolean = false
    private var showMoreInfo: Boolean = false
    private var useRawTitle: Boolean = false
    private var hideHeader: Boolean = false
    private var subtitle: String? = null
    private var title: String? = null
    /**
     * Holds a color resource id, not a color value; it tints the header text and icon only when
     * there is no transaction.
     */
    private var headerColorRes: Int? = null
    private var iconRes: Int? = null

    /**
     * Rows in insertion order; onCopy receives this same list object.
     */
    private val items: ArrayList<InfoRowModel> = arrayListOf()
    /**
     * Defaults to true, unlike the other flags; turning it off hides both quick access and repeat.
     */
    private var showQuickAccess: Boolean = true

    init {
        createViews()
    }

    interface OnResultActionListener {
        fun onQuickAccess(data: Transaction?)
        fun onRepeat(data: Transaction?)
        fun onCopy(data: Transaction?, items: ArrayList<InfoRowModel>?)
        fun onRetry()
        fun onAuthorize()
        fun onMoreInfo()
        fun onDownload(data: Transaction?)
    }

    /**
     * Inflates the layout and wires clicks immediately; the dialog receives the view only in
     * show().
     */
    private fun createViews() {
        contentView = View.inflate(context, R.layout.bottomsheet_transaction_detail, null)
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)

        setupClickListeners()
    }

    /**
     * Call after the setters, since bindContent reads them once; it appends rows and dividers
     * without clearing the container, so a second show() on this instance adds them again.
     */
    fun show() {
        bindContent()

        dialog?.setContentView(contentView!!)

        // The sheet's parent exists only after setContentView, so this lookup must follow it;
        // STATE_EXPANDED opens the sheet fully instead of peeking.
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    private fun bindContent() {
        contentView?.findViewById<TextView>(R.id.tvHeader)?.let {
            // Precedence: raw status text if useRawTitle, then success text by type when paid,
            // then failure text; with no transaction, title, then the generic failure string. An
            // unpaid "withdrawal" reads in_the_queue_to_do, a paid one reads done.
            it.text = transaction?.let {
                if (useRawTitle) {
                    it.getStatusText()
                } else if(it.paymentDetails != null && it.paymentDetails!!.isPayed()) {
                    when (it.transactionType) {
                        "bill", "charity" -> context.getString(R.string.your_payments_successfully_done)
                        "addCredit" -> context.getString(R.string.your_credit_successfully_increased)
                        "moneyTransfer" -> context.getString(R.string.money_transferring_successfully_done)
                        "withdrawal" -> context.getString(R.string.done)
                        else -> context.getString(R.string.your_purchase_successfully_done)
                    }
                } else {
                    // Unpaid types other than addCredit and withdrawal all share the generic
                    // failure text.
                    when (it.transactionType) {
                        "addCredit" -> context.getString(R.string.your_credit_unsuccessfully_increased)
                        "withdrawal" -> context.getString(R.string.in_the_queue_to_do)
                        else -> context.getString(R.string.failed)
                    }
                }
            } ?: title ?: context.getString(R.string.failed)
        }

        contentView?.findViewById<TextView>(R.id.tvHeader)?.let {
            // Color follows payment status even when useRawTitle is set: paid gives
            // colorSecondaryDark, otherwise withdrawals are orange and the rest hot pink.
            it.textColor = transaction?.let {
                if (it.paymentDetails != null && it.paymentDetails!!.isPayed()) {
                    context.resources.getColor(R.color.colorSecondaryDark)
                } else if (it.isWithdrawal()) {
                    context.resources.getColor(R.color.colorOrange)
                } else {
                    context.resources.getColor(R.color.colorHotPink)
                }
            } ?: context.resources.getColor(headerColorRes ?: R.color.colorBlack87)
        }


        // handle header status icon
        (transaction?.let {
            // Each branch ends in a let that yields Unit when ivStatus is found, so the run
            // fallback below applies iconRes and headerColorRes only when there is no transaction.
            if (it.paymentDetails != null && it.paymentDetails!!.isPayed()) {
                // successfully payed
                contentView?.findViewById<ImageView>(R.id.ivStatus)?.let {
                    it.setImageResource(R.drawable.ic_circle_tick_outline_18)
                }
            } else if (it.isWithdrawal()) {
                // withdrawal
                contentView?.findViewById<ImageView>(R.id.ivStatus)?.setImageResource(R.drawable.ic_circle_clock_outline_18)
                // Only the withdrawal icon is tinted here; the paid and failed icons keep their
                // drawables' own colors.
                contentView?.findViewById<ImageView>(R.id.ivStatus)?.let {
                    it.setColorFilter(context.resources.getColor(R.color.colorOrange))
                }
            } else {
                // payment failed
                contentView?.findViewById<ImageView>(R.id.ivStatus)?.let {
                    it.setImageResource(R.drawable.ic_circle_xcross_outline_red_18)
                }
            }
        }) ?: run {
            contentView?.findViewById<ImageView>(R.id.ivStatus)?.let {
                // Uses the default icon when no iconRes was set; headerColorRes tints it only if
                // provided.
                it.setImageResource(iconRes ?: R.drawable.ic_circle_xcross_outline_18)
            }

            headerColorRes?.let {
                contentView?.findViewById<ImageView>(R.id.ivStatus)
                        ?.setColorFilter(context.resources.getColor(it))
            }
        }

        // The subtitle stays hidden unless setSubtitle was called; an empty string still makes the
        // view visible.
        if (subtitle != null) {
            contentView?.findViewById<TextView>(R.id.tvSubHeader)?.visibility = View.VISIBLE
            contentView?.findViewById<TextView>(R.id.tvSubHeader)?.text = subtitle

            // change the subtitle color to colorLiveGray60 if the transaction is a withdrawal
            transaction?.let {
                if (it.isWithdrawal()) {
                    contentView?.findViewById<TextView>(R.id.tvSubHeader)?.setTextColor(context.resources.getColor(R.color.colorLiveGray60))
                }
            }
        }

        // Hides only the header text; the icon and subtitle remain.
        if (hideHeader) {
            contentView?.findViewById<TextView>(R.id.tvHeader)?.visibility = View.GONE
        }

        // None of the blocks below makes quick access, repeat or copy visible again; they only
        // hide them and reveal alternatives.
        if (showQuickAccess) {
            contentView?.findViewById<View>(R.id.ll_add_to_quick_access)?.visibility = View.VISIBLE
        } else {
            contentView?.findViewById<View>(R.id.ll_add_to_quick_access)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_repeat)?.visibility = View.GONE
        }

        // Retry, authorize and more info are not exclusive: each block only hides the standard
        // three, so two set flags leave two alternative buttons visible.
        if (showRetry) {
            contentView?.findViewById<View>(R.id.ll_add_to_quick_access)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_repeat)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_retry)?.visibility = View.VISIBLE
        }

        if (showAuthorize) {
            contentView?.findViewById<View>(R.id.ll_add_to_quick_access)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_repeat)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_authorize)?.visibility = View.VISIBLE
        }

        if (showMoreInfo) {
            contentView?.findViewById<View>(R.id.ll_add_to_quick_access)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_repeat)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_more_info)?.visibility = View.VISIBLE
        }

        // Runs last, so for an airline ticket download replaces more info even when showMoreInfo
        // is set; retry and authorize stay as the earlier blocks left them.
        if (transaction?.isAirlineTicket() == true) {
            contentView?.findViewById<View>(R.id.ll_add_to_quick_access)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_repeat)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_more_info)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_download)?.visibility = View.VISIBLE
        }

        // Rows with null or empty data are skipped unless they carry a spannable, yet i still
        // counts them.
        items.forEachIndexed { i, it ->
            // data can be null for fields that should not be displayed
            if ((it.data != null && it.data != "")
                    || it.isSpannableTextView) {

                // The top divider is added only when item 0 is shown; items ["", "A"] give row A
                // then a divider, with none above it.
                if (i == 0) {
                    addDivider()
                }

                val firstView = View.inflate(context, R.layout.row_purchase_detail, null)

                var tvLabel = firstView.findViewById<TextView>(R.id.tvTitle)
                tvLabel.text = it.title

                var tvData = firstView.findViewById<TextView>(R.id.tvData)
                tvData.text = if (it.isSpannableTextView) it.spannable else it.data

                var dynamicParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        context.resources.getDimensionPixelSize(R.dimen.row_purchase_detail_height))

                firstView.layoutParams = dynamicParams

                // Stripes come from the index in items, not from rows shown, so skipping breaks
                // the alternation: with item 2 skipped, items 1 and 3 sit together, both
                // colorWhite.
                firstView.findViewById<View>(R.id.ll_items).setBackgroundColor(
                        context.resources.getColor(
                                if (i % 2 == 0)
                                    R.color.colorWhiteBg
                                else
                                    R.color.colorWhite));

                (it.leftIcon)?.let {
                    firstView.findViewById<View>(R.id.ivStatus).visibility = View.VISIBLE
                    firstView.findViewById<ImageView>(R.id.ivStatus).setImageDrawable(context.getDrawableCompat(it))
                }

                (it.leftIconUrl)?.let {
                    // With both leftIcon and leftIconUrl set, the drawable shows first and Glide
                    // replaces it when the URL loads; clearColorFilter lets the loaded image keep
                    // its own colors.
                    firstView.findViewById<View>(R.id.ivStatus).visibility = View.VISIBLE
                    firstView.findViewById<ImageView>(R.id.ivStatus).clearColorFilter()
                    Glide.with(context)
                            .load(it)
                            .into(firstView.findViewById<ImageView>(R.id.ivStatus))
                }

                if (it.dataFont != null) {
                    firstView.findViewById<TextView>(R.id.tvData).typeface = FontHelper.getTypeface(context, it.dataFont!!)
                }

                // Copyable values are also selectable and colored; the copy icon hands the row to
                // CopyClickListener, which acts only when this sheet's Context is an MvpView.
                if (it.canCopyData) {
                    firstView.findViewById<TextView>(R.id.tvData).setTextIsSelectable(true)
                    firstView.findViewById<TextView>(R.id.tvData).setTextColor(context.resources.getColor(R.color.colorSecondary))
                    firstView.findViewById<View>(R.id.ivCopy).visibility = View.VISIBLE
                    firstView.findViewById<ImageView>(R.id.ivCopy).setOnClickListener(CopyClickListener(it, this))
                }

                // Makes the value selectable without the copy icon or color change.
                if (it.canSelectData) {
                    firstView.findViewById<TextView>(R.id.tvData).setTextIsSelectable(true)
                }

                contentView?.findViewById<LinearLayout>(R.id.llDetailContainer)?.addView(firstView)

                // Each shown row is followed by a divider, so n shown rows give n dividers, plus
                // one on top when item 0 is shown.
                addDivider()
            }
        }
    }

    /**
     * Setters return this so they chain before show(); this one also logs on every call.
     */
    fun setListener(onButtonClick: OnResultActionListener): TransactionResultBottomSheet {
        Logger.logError("setButtonListener")
        this.listener = onButtonClick
        return this
    }

    /**
     * Null is allowed and switches the header to the title, iconRes and headerColorRes path.
     */
    fun setTransaction(transaction: Transaction?): TransactionResultBottomSheet {
        this.transaction = transaction
        return this
    }

    fun setShowQuickAccess(showQuickAccess: Boolean): TransactionResultBottomSheet {
        this.showQuickAccess = showQuickAccess
        return this
    }

    fun setShowRetry(showRetry: Boolean): TransactionResultBottomSheet {
        this.showRetry = showRetry
        return this
    }

    fun setUseRawTitle(useRawTitle: Boolean): TransactionResultBottomSheet {
        this.useRawTitle = useRawTitle
        return this
    }

    fun setShowAuthorize(showAuthorize: Boolean): TransactionResultBottomSheet {
        this.showAuthorize = showAuthorize
        return this
    }

    fun setShowMoreInfo(showMoreInfo: Boolean): TransactionResultBottomSheet {
        this.showMoreInfo = showMoreInfo
        return this
    }

    fun setHideHeader(hideHeader: Boolean): TransactionResultBottomSheet {
        this.hideHeader = hideHeader
        return this
    }

    private fun addDivider() {
        contentView?.findViewById<LinearLayout>(R.id.llDetailContainer)?.addView(createDivider())
    }

    private fun createDivider(): ImageView {
        val divider = ImageView(context)

        divider.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.divider_size))

        divider.setBackgroundColor(context.resources.getColor(R.color.colorBlack08))

        return divider
    }

    /**
     * After this, show() still runs bindContent on the retained view, but there is no dialog left
     * to show.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Every handler dismisses first, then logs where present and notifies the listener; with no
     * listener set, the click only closes the sheet.
     */
    private fun setupClickListeners() {
        contentView?.findViewById<View>(R.id.ll_add_to_quick_access)?.setOnClickListener {
            dismissDialog()
            Logger.logError("transactionResultHelper: quick_access click")
            listener?.onQuickAccess(transaction)
        }

        contentView?.findViewById<View>(R.id.ll_repeat)?.setOnClickListener {
            dismissDialog()
            Logger.logError("transactionResultHelper: ll_repeat click")
            listener?.onRepeat(transaction)
        }

        contentView?.findViewById<View>(R.id.ll_copy)?.setOnClickListener {
            dismissDialog()
            Logger.logError("transactionResultHelper: ll_copy click")
            // onCopy gets the whole items list, including rows skipped for empty data.
            listener?.onCopy(transaction, items)
        }

        contentView?.findViewById<View>(R.id.ll_retry)?.setOnClickListener {
            dismissDialog()
            listener?.onRetry()
        }

        contentView?.findViewById<View>(R.id.ll_authorize)?.setOnClickListener {
            dismissDialog()
            Logger.logError("transactionResultHelper: ll_authorize click")
            listener?.onAuthorize()
        }

        contentView?.findViewById<View>(R.id.ll_more_info)?.setOnClickListener {
            dismissDialog()
            listener?.onMoreInfo()
        }

        contentView?.findViewById<View>(R.id.ll_download)?.setOnClickListener {
            dismissDialog()
            Logger.logError("transactionResultHelper: ll_download click")
            listener?.onDownload(transaction)
        }
    }

    /**
     * Items are only appended; nothing removes them, and duplicates are kept.
     */
    fun addItem(model: InfoRowModel): TransactionResultBottomSheet {
        items.add(model)
        return this
    }

    fun addItems(model: ArrayList<InfoRowModel>): TransactionResultBottomSheet {
        this.items.addAll(model)
        return this
    }

    /**
     * The stored text appears under the header and turns gray for withdrawals.
     */
    fun setSubtitle(error: String): TransactionResultBottomSheet {
        this.subtitle = error
        return this
    }

    fun setTitle(title: String): TransactionResultBottomSheet {
        this.title = title
        return this
    }

    fun setIconRes(res: Int): TransactionResultBottomSheet {
        this.iconRes = res
        return this
    }
    
    /**
     * Takes a color resource id, resolved with getColor when show() binds the header.
     */
    fun setHeaderColor(res: Int): TransactionResultBottomSheet {
        this.headerColorRes = res
        return this
    }
}
