/*
 * Reports a copy action by passing this row's data to the host MvpView's isValid, then showing the
 * copied message.
 */
package ir.mimelin.android.ui.useful

import android.view.View
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.MvpView
import ir.mimelin.android.ui.useful.models.InfoRowModel

internal class CopyClickListener(private val item: InfoRowModel, val ctx: TransactionResultBottomSheet) : View.OnClickListener {

    override fun onClick(v: View) {
        // Does nothing unless this sheet's Context is an MvpView.
        if (ctx.context is MvpView) {
            val mvpView = ctx.context

            mvpView.isValid(item.data!!)
            mvpView.showMessageRes(R.string.copied)
        }
    }
}
