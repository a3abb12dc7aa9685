/*
 * Shows a transaction's details in a dialog created by ViewHelper.showViewDialog, with actions to
 * copy the transaction or share the details as a picture. Rows come from InfoRowModel lists added
 * before show(), which inflates only the rows that have something to display. Both action handlers
 * are bound in the constructor and read the listener and transaction fields at tap time. Copy
 * closes the dialog before reporting, while share picture leaves it open and passes the
 * svTransaction view to the listener.
 */
package ir.mimelin.android.ui.useful

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.ui.useful.models.InfoRowModel
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.util.ViewHelper

@SuppressLint("InflateParams")
@Suppress("USELESS_CAST", "DEPRECATION")
class ShareTransactionDialog(private val context: Context) {

    private var contentView: View? = null
    private var listener: OnShareActionListener? = null
    /**
     * Read only when an action is tapped. It may stay null, in which case onCopy receives null and
     * onSharePicture receives a null description.
     */
    private var transaction: Transaction? = null
    private var dialog: Dialog? = null
    private val items = ArrayList<InfoRowModel>()

    interface OnShareActionListener {
        fun onSharePicture(view: View?,description:String?)
        fun onCopy(transaction: Transaction?)
    }

    init {
        contentView = View.inflate(context, R.layout.dialog_share_transaction, null)
        setupShareButtons()
    }


    fun show() {
        addDetailRows()
        // The returned Dialog is kept so that the copy action can dismiss it; contentView is
        // always set in init, so the !! holds.
        dialog = ViewHelper.showViewDialog(context, contentView!!)
    }



    private fun addDetailRows() {
        // Only shown rows are counted. Striping alternates over the shown rows, and a leading
        // divider is added before the first shown row.
        var shownCount = 0
        items.forEach { model ->
            // Rows without data are skipped unless they carry spannable text
            if (model.data != null && model.data != "" || model.isSpannableTextView) {
                if (shownCount == 0) {
                    addDivider()
                }
                val view = View.inflate(context, R.layout.row_purchase_detail, null)
                view.findViewById<TextView>(R.id.tvTitle).text = model.title
                view.findViewById<TextView>(R.id.tvData).text = if (model.isSpannableTextView) model.spannable else model.data
                view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.row_purchase_detail_height))
                // Striping follows shownCount, not the list index. With items A shown, B skipped
                // and C shown, A gets colorWhiteBg and C gets colorWhite.
                view.findViewById<View>(R.id.ll_items).setBackgroundColor(context.resources.getColor(if (shownCount % 2 == 0) R.color.colorWhiteBg else R.color.colorWhite))
                // The data text gets a font only when dataFont is set; otherwise it keeps the
                // layout's typeface.
                model.dataFont?.let {
                    view.findViewById<TextView>(R.id.tvData).typeface = FontHelper.getTypeface(context, it)
                }
                contentView?.findViewById<LinearLayout>(R.id.llDetailContainer)?.addView(view)
                addDivider()
                shownCount++
            }
        }
    }




    private fun addDivider() {
        contentView?.findViewById<LinearLayout>(R.id.llDetailContainer)?.addView(createDivider())
    }

    private fun createDivider(): ImageView {
        val divider = ImageView(context)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.divider_size))
        divider.layoutParams = lp
        divider.setBackgroundColor(context.resources.getColor(R.color.colorBlack08))
        return divider
    }
    private fun dismissDialog() {
        // The reference is not cleared here; the next show() overwrites it with the newly created
        // dialog.
        dialog?.dismiss()
    }

    fun setOnButtonClickListener(onButtonClick: OnShareActionListener) : ShareTransactionDialog {
        this.listener = onButtonClick
        return this
    }

    fun setTransaction(transaction: Transaction?): ShareTransactionDialog {
        this.transaction = transaction
        return this
    }

    /**
     * Appends all the models, so repeated calls add more rows rather than replacing the existing
     * ones.
     */
    fun addItems(models: ArrayList<InfoRowModel>): ShareTransactionDialog{
        items.addAll(models)
        return this
    }

    private fun setupShareButtons() {
        contentView?.findViewById<View>(R.id.ll_copy)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismissDialog()
                listener?.onCopy(transaction)
            }
        })
        contentView?.findViewById<View>(R.id.ll_share_pic)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // There is no dismiss here, so the dialog stays on screen while the listener
                // handles the picture.
                listener?.onSharePicture(contentView?.findViewById<View>(R.id.svTransaction),transaction?.persianDescription)
            }
        })
    }
}
