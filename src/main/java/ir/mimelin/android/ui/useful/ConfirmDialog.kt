/*
 * Builds a confirmation bottom sheet. The constructor inflates the layout and creates the dialog
 * up front. The chained setters only store text, colors and a listener, and show() reads those
 * stored values into the inflated views before it expands and shows the sheet, so the setters must
 * run before show(). Tapping the done button first dismisses the dialog and then calls the
 * listener.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.content.res.ColorStateList
import android.support.design.button.MaterialButton
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.widget.ImageView
import ir.mimelin.android.R
import ir.mimelin.android.widget.SpannableTextView

class ConfirmDialog(private val context: Context) {

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var contentView: View? = null
    private var onDoneClickListener: ConfirmListener? = null
    /**
     * Passed straight to setText in show(), so a real string resource id must be set before
     * show().
     */
    private var buttonTextRes: Int = 0
    /**
     * Null keeps the layout's own button tint. A value is used as a color int, not as a resource
     * id.
     */
    private var buttonTint: Int? = null
    private var messageView: SpannableTextView? = null
    private var headerTint: Int? = null
    /**
     * A color resource id, unlike the tints; show() resolves it to a color before handing it to
     * the message view.
     */
    private var highlightColor = R.color.colorHotPink
    private var description: String = ""

    private fun initSheet() {
        contentView = View.inflate(context, R.layout.bottomsheet_confirmation, null)
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
    }

    fun setOnDoneClickListener(onDoneClickListener: ConfirmListener): ConfirmDialog {
        this.onDoneClickListener = onDoneClickListener
        return this
    }

    /**
     * Clearing the reference after dismissing makes a repeated call do nothing.
     */
    private fun dismissDialog() {
        dialog?.let {
            it.dismiss()
            dialog = null
        }
    }

    init {
        initSheet()
    }

    fun show() {
        messageView = contentView?.findViewById(R.id.tvMessage)
        messageView?.setHighlightedTextColor(context.resources.getColor(highlightColor))
        messageView?.setMainText(description)

        contentView?.findViewById<MaterialButton>(R.id.btnDone)?.setText(buttonTextRes)

        buttonTint?.let {
            contentView?.findViewById<MaterialButton>(R.id.btnDone)?.apply {
                backgroundTintList = ColorStateList.valueOf(it)
            }
        }

        // Dismissal happens before the callback, so the listener runs with the sheet already
        // closing.
        contentView?.findViewById<View>(R.id.btnDone)?.setOnClickListener {
            dismissDialog()
            onDoneClickListener?.onDoneClick()
        }

        headerTint?.let {
            contentView?.findViewById<ImageView?>(R.id.ivHeader)?.apply {
                setColorFilter(it)
            }
        }

        dialog?.setContentView(contentView!!)
        // The content view only has a parent after setContentView has attached it, so this lookup
        // must follow that call.
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        // Forcing STATE_EXPANDED opens the sheet at full height instead of its peek height.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    fun setDescription(description: String): ConfirmDialog {
        this.description = description
        return this
    }

    fun setButtonText(buttonText: Int): ConfirmDialog {
        this.buttonTextRes = buttonText
        return this
    }

    fun setHeaderTint(headerTint: Int): ConfirmDialog {
        this.headerTint = headerTint
        return this
    }

    fun setButtonTint(buttonTint: Int): ConfirmDialog {
        this.buttonTint = buttonTint
        return this
    }


    companion object {
    }

    interface ConfirmListener {
        fun onDoneClick()
    }
}
