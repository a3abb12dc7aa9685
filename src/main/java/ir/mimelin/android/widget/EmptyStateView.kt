/*
 * A CardView that shows a white-tinted logo above a description. Both values come from
 * EmptyStateView attributes at construction and can be replaced later through the setters. init
 * reads the attributes before setupView inflates the layout, because setupView copies them into
 * the views.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import ir.mimelin.android.R
import ir.mimelin.android.util.getDrawableCompat
import kotlinx.android.synthetic.main.empty_state_view.view.*

class EmptyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {
    // Always assigned in init, falling back to an empty string when the attribute is absent.
    private lateinit var description: String
    private var logoResId: Int = 0

    init {
        // Values are read by position within R.styleable.EmptyStateView: 0 is the logo and 1 is
        // the description. A missing logo gives 0.
        context.obtainStyledAttributes(attrs, R.styleable.EmptyStateView, defStyleAttr, 0).apply {
            description = getString(1) ?: ""
            logoResId = getResourceId(0, 0)
            // Must come after both reads, because the TypedArray cannot be used once recycled.
            recycle()
        }
        setupView()
    }

    private fun setupView() {
        LayoutInflater.from(context).inflate(R.layout.empty_state_view, this, true)
        background = null
        tvDescription.text = description
        ivLogo.setImageDrawable(context.getDrawableCompat(logoResId))
        ivLogo?.setColorFilter(Color.WHITE)
    }

    fun setDescription(description: String) {
        this.description = description
        tvDescription.text = this.description
    }

    fun setLogo(logo: Int) {
        logoResId = logo
        // The white filter set on ivLogo in setupView remains on the view, so a new logo is tinted
        // too.
        ivLogo.setImageDrawable(context.getDrawableCompat(logoResId))
    }
}
