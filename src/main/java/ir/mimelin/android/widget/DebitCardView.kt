/*
 * A CardView that inflates a debit-card row into itself and fills it from a BankCard through bind.
 * The constructor's init runs setupView first, so the layout, the pressed-state background and the
 * number-formatting watcher are all in place before any bind call. bind writes the card's fields
 * into the views, shows the expiry row only for a selected card, and returns the view itself.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import ir.mimelin.android.R
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.helper.PhoneNumberFormatTextWatcher
import kotlinx.android.synthetic.main.row_debitcard.view.*

class DebitCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {
    // A single watcher per view, attached once in setupView, so repeated bind calls never stack
    // listeners on tv_number.
    private val cardNumberWatcher: PhoneNumberFormatTextWatcher = PhoneNumberFormatTextWatcher(context, 16f)

    init {
        setupView()
    }

    private fun setupView() {
        View.inflate(context, R.layout.row_debitcard, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        // make the container clickable with a selectable background
        container.apply {
            isClickable = true
            isFocusable = true
        }
        val outValue = TypedValue()
        // With resolveRefs set to true, outValue.resourceId receives the drawable resource behind
        // the theme attribute.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        container.setBackgroundResource(outValue.resourceId)
        // Removes the card's own background so the container's selectable background gives the
        // press feedback.
        background = null

        // Format the card number text as it changes
        tv_number.addTextChangedListener(cardNumberWatcher)
    }

    fun bind(model: BankCard): DebitCardView {
        tv_bank_name.text = model.getLocalizedBankName()
        tv_owner_name.text = model.holderName
        // Setting the text fires the watcher added in setupView, so the number is reformatted on
        // every bind.
        tv_number.text = model.cardNumber
        iv_logo.setImageResource(BankCard.getLogoByBankName(model.bankName))

        // When the card is not selected, tv_expire keeps its old text but stays hidden.
        if (!model.selected) {
            llExp.visibility = View.GONE
        } else {
            llExp.visibility = View.VISIBLE
            tv_expire.text = model.getExpiryDate()
        }

        return this
    }
}
