/*
 * Shows a bottom sheet summarising a purchase: a title, striped detail rows and up to three pay
 * buttons whose taps all go to one listener. The setters only store values; the title, rows and
 * credit flags take effect when show() builds the view, so they must be called first. Two flags
 * control the credit button: creditVisible hides it, and creditAdequate both dims and relabels it
 * and reroutes its tap to onInadequateCredit. Every button tap dismisses the sheet before calling
 * the listener.
 */
package ir.mimelin.android.ui.useful

import android.annotation.SuppressLint
import android.content.Context
import android.support.design.button.MaterialButton
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.InfoRowModel
import ir.mimelin.android.widget.VerticalLinearLayout
import org.jetbrains.anko.backgroundColor

@SuppressLint("InflateParams")
@Suppress("USELESS_CAST", "DEPRECATION")
class ProductPurchaseDetailSheet(private val context: Context) {

    private var title: String? = ""
    /**
     * Both flags default to true, which gives a visible, normal credit button unless a setter says
     * otherwise.
     */
    private var creditVisible: Boolean = true
    private var creditAdequate: Boolean = true
    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var contentView: View? = null
    private var listener: OnPurchaseButtonClickListener? = null
    private val items = ArrayList<InfoRowModel>()

    interface OnPurchaseButtonClickListener {
        fun onPayInternet()
        fun onPayInApp()
        fun onPayWithCredit()
        fun onInadequateCredit()
    }

    init {
        setup()
    }

    private fun setup() {
        contentView = View.inflate(context, R.layout.bottomsheet_product_purchase_detail, null)
        contentView?.let { it.backgroundColor = context.resources.getColor(R.color.transparent) }
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        setupButtons()
    }

    private fun setupButtons() {
        contentView?.findViewById<View>(R.id.btnPayInApp)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismissDialog()
                listener?.onPayInApp()
            }
        })
        contentView?.findViewById<View>(R.id.btnPayInternet)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismissDialog()
                listener?.onPayInternet()
            }
        })
        contentView?.findViewById<View>(R.id.btnPayWithCredit)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismissDialog()
                // The flag is read at tap time, so the dimmed button stays clickable and reports
                // onInadequateCredit instead of paying.
                if (!creditAdequate) {
                    listener?.onInadequateCredit()
                } else {
                    listener?.onPayWithCredit()
                }
            }
        })
    }

    fun setOnButtonClickListener(onButtonClick: OnPurchaseButtonClickListener) : ProductPurchaseDetailSheet {
        this.listener = onButtonClick
        return this
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        // Cleared so that a later show() on this instance finds no dialog to display.
        dialog = null
    }

    private fun createDivider(): ImageView {
        val divider = ImageView(context)
        // The divider spans the full width, and its height comes from the divider_size dimension.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.divider_size))
        divider.layoutParams = lp
        divider.setBackgroundColor(context.resources.getColor(R.color.colorBlack08))
        return divider
    }

    fun show() {
        addDetailRows()
        // GONE means the button takes no space in the layout; the inadequate-credit styling below
        // is still applied to the hidden button.
        if (!creditVisible)
            contentView?.findViewById<View>(R.id.btnPayWithCredit)?.visibility = View.GONE
        if (!creditAdequate) {
            // The label becomes the pay_with_credit text, a space, then the inadequate_credit
            // text, and the button is drawn at 60% opacity.
            contentView?.findViewById<Button>(R.id.btnPayWithCredit)?.text = "${context.getString(R.string.pay_with_credit)} ${context.getString(R.string.inadequate_credit)}"
            contentView?.findViewById<MaterialButton>(R.id.btnPayWithCredit)?.alpha = 0.6f
        }
        // contentView is always assigned in setup(), so the !! holds; the parent used on the next
        // line exists only after this call.
        dialog?.setContentView(contentView!!)
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    private fun addDetailRows() {
        contentView?.findViewById<TextView>(R.id.tvTitle)?.text = title
        // One divider is added here and another before item 0. With two items the container holds
        // divider, divider, row 0, divider, row 1, divider; with no items it holds only this first
        // divider.
        contentView?.findViewById<VerticalLinearLayout>(R.id.llDetailContainer)?.addView(createDivider())
        items.forEachIndexed { index, model ->
            if (index == 0) {
                addDivider()
            }
            val view = View.inflate(context, R.layout.row_purchase_detail, null)
            view.findViewById<TextView>(R.id.tvTitle).text = model.title
            // Spannable rows show the spannable text and ignore data.
            view.findViewById<TextView>(R.id.tvData).text = if (model.isSpannableTextView) model.spannable else model.data
            view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.row_purchase_detail_height))
            // Even indices get colorWhiteBg and odd ones colorWhite, so rows 0, 1 and 2 come out
            // WhiteBg, White, WhiteBg.
            view.findViewById<View>(R.id.ll_items).setBackgroundColor(context.resources.getColor(if (index % 2 == 0) R.color.colorWhiteBg else R.color.colorWhite))
            contentView?.findViewById<VerticalLinearLayout>(R.id.llDetailContainer)?.addView(view)
            addDivider()
        }
    }

    private fun addDivider() {
        contentView?.findViewById<VerticalLinearLayout>(R.id.llDetailContainer)?.addView(createDivider())
    }

    fun setTitle(title: String?): ProductPurchaseDetailSheet {
        this.title = title
        return this
    }

    fun setCreditVisible(visible: Boolean): ProductPurchaseDetailSheet {
        this.creditVisible = visible
        return this
    }

    fun addItem(model: InfoRowModel): ProductPurchaseDetailSheet {
        items.add(model)
        return this
    }

    fun setCreditAdequate(adequate: Boolean): ProductPurchaseDetailSheet {
        creditAdequate = adequate
        return this
    }

    companion object {
    }
}
