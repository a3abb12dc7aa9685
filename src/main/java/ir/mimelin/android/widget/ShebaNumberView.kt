/*
 * A card showing one IBAN account with the bank name, owner name, formatted number and bank logo.
 * Construction inflates row_sheba, makes its container clickable with the theme's press feedback
 * and attaches the number formatter. bind then fills the views from an IbanAccount and can be
 * called again on the same view.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import ir.mimelin.android.R
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.helper.CardNumberFormatWatcher
import kotlinx.android.synthetic.main.row_sheba.view.*

class ShebaNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CardView(context, attrs, defStyleAttr) {

    // Created once and attached once in setupViews, so repeated bind calls reuse one watcher
    // instead of stacking more.
    private val textWatcher = CardNumberFormatWatcher(context, 8.0f)

    init {
        setupViews()
    }

    private fun setupViews() {
        inflate(context, R.layout.row_sheba, this)
        layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        container.isClickable = true
        container.isFocusable = true
        val typedValue = TypedValue()
        // Resolves the theme attribute to a drawable resource id, which the container uses as its
        // background while the card's own background is cleared.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        container.setBackgroundResource(typedValue.resourceId)
        background = null
        // Attached before any bind, so the iban set in bind passes through the watcher.
        tv_number.addTextChangedListener(textWatcher)
    }

    fun bind(model: IbanAccount): ShebaNumberView {
        with(model) {
            tv_bank_name.text = bankNameFa
            tv_owner_name.text = fullName
            tv_number.text = iban
            // The logo comes from the bank field, not from the displayed Persian name.
            iv_logo.setImageResource(BankCard.getLogoByBankName(bank))
        }
        return this
    }
}
