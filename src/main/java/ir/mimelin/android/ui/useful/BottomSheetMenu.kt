/*
 * Builds a bottom-sheet list menu from models collected through chained addItem calls and reports
 * which item was tapped. The layout and dialog are created in the constructor, while rows are
 * inflated only when show() runs. A tap dismisses the sheet before passing the model's itemId to
 * the listener. Items must therefore be added before show(), whereas the listener is only read at
 * tap time.
 */
package ir.mimelin.android.ui.useful

import android.annotation.SuppressLint
import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.MenuBottomSheetModel
import org.jetbrains.anko.backgroundColor

@SuppressLint("InflateParams")
@Suppress("USELESS_CAST", "DEPRECATION")
class BottomSheetMenu(private val context: Context) {

    /**
     * Cleared by dismissDialog(), after which every dialog?. call here does nothing, so this
     * instance no longer displays.
     */
    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var contentView: View? = null
    private var listener: OnItemClickListener? = null
    private val items = ArrayList<MenuBottomSheetModel>()

    interface OnItemClickListener {
       fun onItemClick(itemId:Int)
    }

    init {
        setup()
    }

    private fun setup() {
        contentView = View.inflate(context, R.layout.bottomsheet_menu, null)
        contentView?.let { it.backgroundColor = context.resources.getColor(R.color.transparent) }
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) : BottomSheetMenu {
        this.listener = onItemClickListener
        return this
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun show() {
        populateItems()
        dialog?.setContentView(contentView!!)
        // Must follow setContentView, because only then does the content view have a parent: the
        // sheet container that carries the behavior. The cast throws if there is no parent.
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        // Opens the sheet fully instead of at its peek height.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    private fun populateItems() {
        items.forEach { model ->
            val view = View.inflate(context, R.layout.row_bottomsheet_menu, null)
            view.findViewById<TextView>(R.id.tvTitle)?.let {
                it.setText(model.titleRes)
                // The text and the icon tint both take their color from iconColorRes.
                it.setTextColor(context.resources.getColor(model.iconColorRes))
            }
            view.findViewById<ImageView>(R.id.iv_icon)?.let {
                it.setImageResource(model.iconRes)
                it.setColorFilter(context.resources.getColor(model.iconColorRes))
            }
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Dismissing comes before the callback, so the listener runs with the sheet
                    // already closing; with no listener set, a tap only closes it.
                    dismissDialog()
                    listener?.onItemClick(model.itemId)
                }
            })
            // Rows are appended to ll_items in the order they were added; if that container is
            // missing, the rows are silently dropped.
            contentView?.findViewById<LinearLayout>(R.id.ll_items)?.addView(view)
        }
    }

    fun addItem(model: MenuBottomSheetModel):BottomSheetMenu  {
        items.add(model)
        return this
    }

    companion object {
    }
}
