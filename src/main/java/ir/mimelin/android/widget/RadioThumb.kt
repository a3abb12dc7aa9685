/*
 * A selectable card option that inflates row_radio_thumb into itself and renders a RadioThumbModel
 * into tv_value, either as plain text (type 1) or as a bold price followed by normal text (type
 * 2). bind records the type, sets the text, forwards clicks on ll_bg to the card's own
 * performClick and then applies the model's checked flag through updateSelection. updateSelection
 * keeps the selected field, the selected state of ll_bg and tv_value, the type-1 typeface and the
 * API 21+ elevation in step. It reads the type stored by the last bind, so bind should run first.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.os.Build
import android.support.v7.widget.CardView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.data.model2.RadioThumbModel
import ir.mimelin.android.helper.CustomTypefaceSpan
import ir.mimelin.android.util.FontHelper

class RadioThumb @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Starts false, so a first bind with checked false changes no views in updateSelection.
     */
    private var selected = false
    private val typefaceNormal = FontHelper.getRegularTypeface(context)
    private val typefaceBold = FontHelper.getBoldTypeface(context)
    private val priceTextSize = resources.getDimensionPixelSize(R.dimen.radio_thumb_price_text_size).toFloat()
    private val textSize = resources.getDimensionPixelSize(R.dimen.radio_thumb_text_size).toFloat()
    private var type = 1

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.row_radio_thumb, this, true)
        background = null
    }

    fun bind(model: RadioThumbModel?): RadioThumb {
        // A null model falls back to type 1 and matches no branch below, so tv_value keeps its old
        // text while the selection is still reset.
        type = model?.radioType ?: 1
        when {
            // Type 1 shows 14sp text, bold while selected. Changes of the selected state are
            // applied in updateSelection.
            model != null && model.radioType == 1 -> {
                findViewById<TextView>(R.id.tv_value)?.text = model.displayText
                // Set here from the current state because updateSelection returns early when the
                // checked flag is unchanged, so a rebind would otherwise keep a stale typeface.
                findViewById<TextView>(R.id.tv_value)?.typeface = if (selected) typefaceBold else typefaceNormal
                findViewById<TextView>(R.id.tv_value)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            model != null && model.radioType == 2 -> {
                // Price in bold followed by the text in the normal typeface
                val spannableString = SpannableStringBuilder("${model.displayPrice} ${model.displayText}")
                spannableString.setSpan(
                    CustomTypefaceSpan("", typefaceBold, priceTextSize),
                    0, model.displayPrice.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableString.setSpan(
                    CustomTypefaceSpan("", typefaceNormal, textSize),
                    model.displayPrice.length + 1, model.displayPrice.length + model.displayText.length + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                findViewById<TextView>(R.id.tv_value)?.text = spannableString
            }
        }
        // ll_bg takes the touches, so forwarding to performClick lets click listeners set on the
        // RadioThumb itself fire.
        findViewById<LinearLayout>(R.id.ll_bg).setOnClickListener { performClick() }
        // A null model or missing flag means unselected.
        updateSelection(model?.checked ?: false)
        return this
    }

    fun updateSelection(selected: Boolean) {
        // Skipping an unchanged state avoids redundant view updates.
        if (this.selected == selected)
            return
        this.selected = selected
        findViewById<LinearLayout>(R.id.ll_bg).isSelected = selected
        findViewById<TextView>(R.id.tv_value).isSelected = selected
        if (type == 1) {
            findViewById<TextView>(R.id.tv_value)?.typeface = if (selected) typefaceBold else typefaceNormal
        }
        // Elevation exists only from API 21, so older devices show selection through the selected
        // state alone.
        if (Build.VERSION.SDK_INT >= 21) {
            if (selected) {
                findViewById<LinearLayout>(R.id.ll_bg).elevation = 4F
            } else {
                findViewById<LinearLayout>(R.id.ll_bg).elevation = 0F
            }
        }
    }
}
