/*
 * Shows a bottom sheet with three tappable operator areas and reports the chosen Operator. Click
 * handlers are bound once in the constructor and read the listener field only when tapped, so
 * setOnButtonClickListener can be called any time before a tap. Each tap dismisses the sheet first
 * and then notifies the listener. show() attaches the inflated layout, expands the sheet fully and
 * displays it.
 */
package ir.mimelin.android.ui.useful

import android.annotation.SuppressLint
import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.view.View
import ir.mimelin.android.R
import ir.mimelin.android.helper.Operator
import org.jetbrains.anko.backgroundColor

@SuppressLint("InflateParams")
@Suppress("USELESS_CAST", "DEPRECATION")
class OperatorSelectSheet(private val context: Context) {

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var contentView: View? = null
    private var listener: OnOperatorSelectedListener? = null

    interface OnOperatorSelectedListener {
        fun onOperatorSelected(selectedOperator: Operator)
    }

    init {
        setup()
    }

    private fun setup() {
        contentView = View.inflate(context, R.layout.bottomsheet_select_operator, null)
        contentView?.let { it.backgroundColor = context.resources.getColor(R.color.transparent) }
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        setupButtons()
    }

    private fun setupButtons() {
        // Each area maps to one fixed constant: llMCI to MCI, llIrancell to IRANCELL and llRightel
        // to RIGHTEL. If an id is missing from the layout, that area gets no handler.
        contentView?.findViewById<View>(R.id.llMCI)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismissDialog()
                listener?.onOperatorSelected(Operator.MCI)
            }
        })
        contentView?.findViewById<View>(R.id.llIrancell)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismissDialog()
                listener?.onOperatorSelected(Operator.IRANCELL)
            }
        })
        contentView?.findViewById<View>(R.id.llRightel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismissDialog()
                listener?.onOperatorSelected(Operator.RIGHTEL)
            }
        })
    }

    fun setOnButtonClickListener(onButtonClick: OnOperatorSelectedListener) : OperatorSelectSheet {
        this.listener = onButtonClick
        return this
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        // Dropping the reference means a later show() reaches no dialog.
        dialog = null
    }

    fun show() {
        dialog?.setContentView(contentView!!)
        // Needs the parent created by setContentView on the line above; BottomSheetBehavior.from
        // throws if that parent has no bottom sheet behavior.
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    companion object {
    }
}
