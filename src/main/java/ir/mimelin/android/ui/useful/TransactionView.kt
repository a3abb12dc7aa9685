/*
 * A flat, clickable card that inflates the transaction row layout into itself and fills it from a
 * Transaction. setupLayout runs once from init. It removes the corner radius and elevation and
 * applies the theme's selectable background for touch feedback. bind can then be called again and
 * again to reuse the view. Safe calls let a null transaction through: images get resource 0 and
 * the status color falls back to colorLiveGray60.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import ir.mimelin.android.R
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.Utils
import kotlinx.android.synthetic.main.row_transactions.view.*

class TransactionView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null) : CardView(context, attrs) {

    init {
        setupLayout()
    }

    private fun setupLayout() {
        // Adds row_transactions as children of this card; the synthetic view references used in
        // bind resolve against them.
        inflate(context, R.layout.row_transactions, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)

        root.isClickable = true
        root.isFocusable = true
        radius = 0f
        cardElevation = 0f

        val value = TypedValue()
        // Resolves the theme's selectableItemBackground attribute to a resource id, so the touch
        // feedback matches the current theme.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        root.setBackgroundResource(value.resourceId)
    }

    fun bind(j: Transaction?) {
        tvTransactionTitle.text = j?.getTitle()

        try {
            // If a NumberFormatException is thrown while the price is converted or formatted, the
            // text falls back to showing 0.
            tvPrice.text = context.getString(R.string.credit_value, Utils.formatNumber(j?.getPriceToman()?.toLong()))
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
            tvPrice.text = context.getString(R.string.credit_value, "0")
        }

        tvStatus.text = j?.getStatusText()
        tvTime.text = j?.getFormattedIssuedAt()
        Logger.logError("transaction type is ${j?.transactionType} , ${j?.isAirlineTicket()}")
        // Resource 0 clears the image when there is no transaction or no icon.
        ivLogo.setImageResource(j?.getTypeIcon() ?: 0)
        ivLogo.setColorFilter(context.resources.getColor(R.color.colorPrimary))
        tvStatus.setTextColor(context.resources.getColor(j?.getStatusColor() ?: R.color.colorLiveGray60))
        ivStatus.setImageResource(j?.getStatusIcon() ?: 0)
    }
}
