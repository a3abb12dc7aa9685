/*
 * Shows a bottom sheet that lists purchase details as alternately shaded rows separated by
 * dividers, with a confirm button and a pay-with-credit button. The constructor inflates the
 * layout, creates the dialog and wires the confirm click at once. The title and rows are collected
 * through chained setters and are only turned into views when show() calls populateDetails. show()
 * then adjusts the credit button from two flags, attaches the content, expands the sheet and shows
 * it.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.InfoRowModel
import ir.mimelin.android.widget.VerticalLinearLayout
import org.jetbrains.anko.backgroundColor

class PurchaseDetailSheet(private val context: Context) {

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var contentView: View? = null
    private var listener: OnButtonClickListener? = null
    /**
     * Rows in insertion order; each one becomes a single inflated row when show() runs.
     */
    private val details: ArrayList<InfoRowModel> = arrayListOf()
    private var title: String? = ""
    /**
     * When false, the credit button is hidden in show().
     */
    private var showPayWithCredit = true
    /**
     * When false, the credit button is disabled and an inadequate-credit note is added to its
     * label.
     */
    private var canPayWithCredit = true

    private fun initSheet() {
        contentView = View.inflate(context, R.layout.bottomsheet_withdrawal_confirmation, null)
        contentView?.apply { backgroundColor = context.resources.getColor(R.color.transparent) }
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        bindConfirmClick()
    }

    /**
     * The click dismisses the sheet before calling the listener, and does nothing else if no
     * listener is set.
     */
    private fun bindConfirmClick() {
        contentView?.findViewById<View>(R.id.btnConfirm)?.apply {
            setOnClickListener {
                dismissDialog()
                listener?.onButtonClick()
            }
        }
    }

    fun setOnButtonClickListener(onButtonClick: OnButtonClickListener): PurchaseDetailSheet {
        listener = onButtonClick
        return this
    }

    private fun dismissDialog() {
        dialog?.let {
            it.dismiss()
            dialog = null
        }
    }

    /**
     * A full-width line whose height is the divider_size dimension and whose color is
     * colorBlack08.
     */
    private fun createDivider(): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.divider_size))
            setBackgroundColor(context.resources.getColor(R.color.colorBlack08))
        }
    }

    init {
        initSheet()
    }

    fun show() {
        populateDetails()

        if (!showPayWithCredit) {
            contentView?.findViewById<View>(R.id.btnPayWithCredit)?.apply {
                visibility = View.GONE
            }
        }

        if (!canPayWithCredit) {
            contentView?.findViewById<Button>(R.id.btnPayWithCredit)?.apply {
                // The label becomes the pay-with-credit string, a space, then the
                // inadequate-credit string.
                text = String.format("%s %s", context.getString(R.string.pay_with_credit), context.getString(R.string.inadequate_credit))
            }
        }

        contentView?.findViewById<View>(R.id.btnPayWithCredit)?.apply {
            // The enabled state always follows canPayWithCredit, even when the button was hidden
            // above.
            isEnabled = canPayWithCredit
        }

        dialog?.apply {
            setContentView(contentView!!)
        }
        // This must come after setContentView, because the content's parent only exists once it is
        // attached to the dialog.
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    private fun populateDetails() {
        contentView?.findViewById<android.widget.TextView>(R.id.tvTitle)?.apply {
            text = title
        }

        // For three rows the container receives divider, row 0, divider, row 1, divider, row 2,
        // divider: one leading divider before the first row and one after every row.
        details.forEachIndexed { index, it ->
            if (index == 0) {
                addDivider()
            }
            val detail = View.inflate(context, R.layout.row_purchase_detail, null)
            detail.findViewById<android.widget.TextView>(R.id.tvTitle).text = it.title
            // Shows the spannable when the model flags it, otherwise the plain data string.
            detail.findViewById<android.widget.TextView>(R.id.tvData).text = if (it.isSpannableTextView) it.spannable else it.data

            detail.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.row_purchase_detail_height))

            // Even indexes get colorWhiteBg and odd ones get colorWhite, so rows 0 and 2 share a
            // shade and row 1 differs.
            detail.findViewById<android.view.View>(R.id.ll_items).setBackgroundColor(context.resources.
                    getColor(if (index % 2 == 0) R.color.colorWhiteBg else R.color.colorWhite))

            contentView?.findViewById<VerticalLinearLayout>(R.id.llDetailContainer)?.apply {
                this.addView(detail)
            }
            addDivider()
        }
    }

    /**
     * Does nothing if the detail container cannot be found in the content view.
     */
    private fun addDivider() {
        contentView?.findViewById<VerticalLinearLayout>(R.id.llDetailContainer)?.apply {
            this.addView(createDivider())
        }
    }

    fun setTitle(title: String?): PurchaseDetailSheet {
        this.title = title
        return this
    }

    /**
     * Duplicates are kept; every call adds one more row.
     */
    fun addDetail(model: InfoRowModel): PurchaseDetailSheet {
        details.add(model)
        return this
    }


    companion object {
    }

    interface OnButtonClickListener {
        fun onButtonClick()
    }

}
