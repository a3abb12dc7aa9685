/*
 * Builds a log-in prompt in a bottom-sheet dialog once, at construction, from an inflated layout
 * and a themed dialog. Callers chain setOnButtonClickListener and then call show(). Either button
 * dismisses the dialog before notifying the listener. Dismissal clears the dialog reference, so
 * later show() calls leave no dialog to show.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.view.View
import ir.mimelin.android.R
import org.jetbrains.anko.backgroundColor

class LoginBottomSheet(private val context: Context) {
    interface OnButtonClickListener {
        fun onLoginClick()
        fun onSignupClick()
    }

    companion object

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var view: View? = null
    private var listener: OnButtonClickListener? = null

    init {
        initView()
    }

    private fun initView() {
        view = View.inflate(context, R.layout.bottomsheet_you_must_login, null)
        // The inflated root is made transparent so only the layout's own children draw over the
        // dialog's sheet.
        view?.backgroundColor = context.resources.getColor(R.color.transparent)
        bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)

        bindClickListeners()
    }

    private fun bindClickListeners() {
        view?.findViewById<View>(R.id.btnSignup)?.setOnClickListener {
            // Dismissing first means the listener runs with the sheet already closing, and the
            // listener may still be null.
            dismissDialog()
            listener?.onSignupClick()
        }

        view?.findViewById<View>(R.id.btnLogin)?.setOnClickListener {
            dismissDialog()
            listener?.onLoginClick()
        }
    }

    fun setOnButtonClickListener(onButtonClick: OnButtonClickListener): LoginBottomSheet {
        listener = onButtonClick
        return this
    }

    private fun dismissDialog(){
        bottomSheetDialog?.run {
            dismiss()
            // Clearing the reference makes every later dialog call in show() a no-op through the
            // safe calls.
            bottomSheetDialog = null
        }
    }

    fun show() {
        // setContentView must come first: it gives view a parent inside the dialog, which
        // BottomSheetBehavior.from reads, and a null parent would make the cast fail.
        bottomSheetDialog?.setContentView(view!!)
        bottomSheetBehavior = BottomSheetBehavior.from(view?.parent as View)
        // Forcing STATE_EXPANDED opens the whole sheet at once instead of at its peek height.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        bottomSheetDialog?.show()
    }
}
