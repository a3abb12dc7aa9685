/*
 * A Toolbar that builds its own content: a horizontal row holding a weighted TextSwitcher title
 * and a trailing tinted ImageView icon. The background color comes from the CustomToolbar
 * styleable and falls back to colorPrimary. The title changes through setTitle (instant) or
 * setTitleAnimated. The icon changes through setIcon or setIconAnimated, and both skip the work
 * when the icon's tag already holds the requested resource id. Icon clicks go to the single
 * ActionIconListener, if one has been registered.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.graphics.drawable.AnimatedVectorDrawableCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.util.getDrawableCompat

class CustomToolbar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : Toolbar(context, attrs, defStyleAttr) {
    private var iconView: ImageView? = null
    private var titleSwitcher: TextSwitcher? = null
    private var container: LinearLayout? = null
    /**
     * Reassigned every time labelView is read, so it holds the params of the most recently created
     * label.
     */
    private var titleParams: FrameLayout.LayoutParams? = null
    private var iconParams: LinearLayout.LayoutParams? = null
    private var switcherParams: LinearLayout.LayoutParams? = null
    private var actionIconListener: ActionIconListener? = null
    /**
     * Set in init from the styled attribute, then kept in step by setBackgroundColor.
     */
    private var backgroundColor: Int = 0

    /**
     * Generates the (Context) and (Context, AttributeSet?) forms, and both pass a defStyleAttr of
     * 0.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar, defStyleAttr, 0)

        // Index 0 is the first attribute in the CustomToolbar styleable. Without it, colorPrimary
        // is used.
        backgroundColor = array.getColor(0, resources.getColor(R.color.colorPrimary))

        // The TypedArray must not be read after it is recycled.
        array.recycle()

        initViews()
    }

    private fun initViews() {
        this.setBackground(ColorDrawable(backgroundColor))
        // This goes through the overridden setElevation, so it has no effect below Lollipop.
        this.setElevation(resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat())

        val styledAttributes = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        // Falls back to 0 if the theme does not resolve actionBarSize. toInt truncates the pixel
        // value.
        val toolbarHeight = styledAttributes.getDimension(0, 0f).toInt()

        this.setLayoutParams(LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, toolbarHeight))

        styledAttributes.recycle()

        // With zero insets, the container starts right at the toolbar's edges instead of after the
        // default start inset.
        this.setContentInsetsAbsolute(0, 0)
        this.setContentInsetsRelative(0, 0)

        container = LinearLayout(context)
        container!!.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        container!!.orientation = LinearLayout.HORIZONTAL

        titleSwitcher = TextSwitcher(context)
        // TextSwitcher calls the factory for each of its two children, so labelView builds two
        // separate TextViews.
        titleSwitcher!!.setFactory(ViewSwitcher.ViewFactory {
            labelView
        })

        // A width of 0 with weight 1 lets the title take all the width the icon leaves.
        switcherParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT)
        switcherParams!!.weight = 1f
        switcherParams!!.gravity = Gravity.CENTER_VERTICAL
        titleSwitcher!!.layoutParams = switcherParams

        iconView = ImageView(context)
        iconParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        iconParams!!.rightMargin = resources.getDimension(R.dimen.activity_horizontal_margin_small).toInt()
        iconView!!.setPadding(resources.getDimension(R.dimen.activity_padding_small).toInt(), 0, resources.getDimension(R.dimen.activity_padding_small).toInt(), 0)
        iconView!!.layoutParams = iconParams
        iconView!!.scaleType = ImageView.ScaleType.CENTER_INSIDE

        val typedValue = TypedValue()
        // resolveRefs is true, so resourceId points at the theme's press-feedback drawable.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        iconView!!.setBackgroundResource(typedValue.resourceId)
        // SRC_IN draws every icon white, whatever its own colors.
        iconView!!.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite), PorterDuff.Mode.SRC_IN)

        // Adding the title first puts the icon at the row's end.
        container!!.addView(titleSwitcher)
        container!!.addView(iconView)

        this.addView(container)

        // Clicks before a listener is registered are ignored.
        iconView!!.setOnClickListener { _ ->
            if (actionIconListener != null) {
                actionIconListener!!.onActionIconClick()
            }
        }
        this.invalidate()
    }

    /**
     * Each read creates a new label: medium typeface, 20sp, white, with equal left and right
     * margins.
     */
    private val labelView: TextView
        get() {
            val title = TextView(context)
            title.typeface = FontHelper.getMediumTypeface(context)
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            title.gravity = Gravity.START
            title.setTextColor(Color.WHITE)
            titleParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            titleParams!!.leftMargin = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
            titleParams!!.rightMargin = titleParams!!.leftMargin
            title.layoutParams = titleParams
            title.gravity = Gravity.CENTER_VERTICAL
            return title
        }


    /**
     * The tag caches the shown resource id, so passing the current id again does nothing. Passing
     * 0 clears the image.
     */
    fun setIcon(newIcon: Int) {
        // The tag is only ever set to an Int, here and in setIconAnimated.
        if (iconView!!.tag == null || iconView!!.tag as Int != newIcon) {
            iconView!!.tag = newIcon

            if (newIcon == 0)
                iconView!!.setImageDrawable(null)
            else
                iconView!!.setImageDrawable(context.getDrawableCompat(newIcon))
        }
    }

    /**
     * Resolves the string through Base.getInstance() and swaps it in without animation.
     */
    override fun setTitle(newTitle: Int) {
        titleSwitcher!!.setCurrentText(Base.getInstance().getString(newTitle))
    }

    fun setTitle(newTitle: String) {
        titleSwitcher!!.setCurrentText(newTitle)
    }

    /**
     * With bounce, the title pops in and exits plainly. Without it, the title enters plainly and
     * pops out. The switcher keeps these animations until the next call.
     */
    fun setTitleAnimated(newTitle: Int, bounce: Boolean) {
        // popping animation when bouncing
        if (bounce) {
            val inAnim = AnimationUtils.loadAnimation(context,
                    R.anim.text_pop_enter)
            val outAnim = AnimationUtils.loadAnimation(context, R.anim.text_exit)

            titleSwitcher!!.inAnimation = inAnim
            titleSwitcher!!.outAnimation = outAnim
        } else {
            val inAnim = AnimationUtils.loadAnimation(context, R.anim.text_enter)
            val outAnim = AnimationUtils
                    .loadAnimation(context, R.anim.text_pop_exit)

            titleSwitcher!!.inAnimation = inAnim
            titleSwitcher!!.outAnimation = outAnim
        }

        // setText plays the animations that were just assigned. setCurrentText, used by setTitle,
        // does not.
        titleSwitcher!!.setText(Base.getInstance().getString(newTitle))
    }

    /**
     * newIcon must be an animated vector resource. The same tag check as setIcon applies.
     */
    fun setIconAnimated(newIcon: Int, bounce: Boolean) {
        if (iconView!!.tag == null || iconView!!.tag as Int != newIcon) {
            iconView!!.tag = newIcon

            // start the animated vector drawable
            val avdc = AnimatedVectorDrawableCompat.create(context, newIcon)
            // The cast below relies on the ImageView returning the drawable it was just given.
            iconView!!.setImageDrawable(avdc)
            (iconView!!.drawable as AnimatedVectorDrawableCompat).start()

            // rotate the icon by half a turn
            val rotate = RotateAnimation(
                    if (bounce) 180f else 0f, if (bounce) 0f else 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            )

            // For example, bounce false turns the icon from 0 to 180 degrees over 300 ms, and
            // fillAfter keeps it upside down. A later call with bounce true turns it from 180 back
            // to 0.
            rotate.duration = 300
            rotate.fillAfter = true
            iconView!!.startAnimation(rotate)
        }
    }

    /**
     * Replaces the drawable rather than tinting it, and updates the stored field.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        this.setBackground(ColorDrawable(backgroundColor))
    }

    override fun setElevation(elevation: Float) {
        // Below Lollipop, super is never called, so the elevation is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            super.setElevation(elevation)
    }

    /**
     * Receives clicks on the trailing icon.
     */
    interface ActionIconListener {
        fun onActionIconClick()
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun setOnActionIconClickListener(listener: ActionIconListener) {
        actionIconListener = listener
    }
}
