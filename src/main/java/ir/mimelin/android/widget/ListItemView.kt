/*
 * Builds a horizontal list row in code from a ListItemModel: bind copies every model field into
 * the m* properties, clears the children and calls initLayout, which creates and adds the left
 * view, the title/subtitle column and the right view, then fills them in. The kind of each slot is
 * chosen by the type codes in the companion object. The row is one-line or two-line, which sets
 * its minimum height and whether a subtitle exists. The public setters only change child views
 * already made by the last bind, so they do nothing before the first bind.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.support.annotation.ColorInt
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatRadioButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.SwitchCompat
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.getDrawableCompat

import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor

/**
 * Row view that rebuilds all its children on every bind. The m* properties hold the values used by
 * the next initLayout, and the nullable view fields point at the children that initLayout created
 * most recently.
 */
@SuppressLint("ViewConstructor")
class ListItemView : LinearLayout {
    /**
     * Color resource id for the right icon's tint. Zero or null leaves the icon untinted.
     */
    var mIconColorRes: Int? = null
    var mIconRes: Int? = null
    var mTitleRes: Int? = null
    var mTitle: String? = null
    var mTitleFont: Int? = null
    var mTitleColor: Int? = null
    var mSubTitle: String? = null
    var mSubTitleColor: Int? = null
    var mSubTitleFontRes: Int? = null
    var mLeftText: String? = null
    var mLeftSpannable: SpannableStringBuilder? = null
    var mLeftIconRes: Int? = null
    var mLeftIconColor: Int? = null
    /**
     * The four type codes start with placeholder values, and bind always replaces them from the
     * model before any view is built.
     */
    var mLeftItemType: Int = 1
    var mRightItemType: Int = 2
    var mTextItemType: Int = 1
    var mItemType: Int = 1
    /**
     * Minimum row height in pixels, chosen from mItemType on each layout pass.
     */
    private var itemHeight: Int = 0
    private var singleLineTitle: Boolean = false
    private var singleLineSubTitle: Boolean = false
    var mLeftTextColor: Int? = null

    /**
     * Each child view field is replaced on every bind, so a listener or state put on an earlier
     * instance stays with the discarded view.
     */
    private var titleView: AppCompatTextView? = null

    private var subTitleView: AppCompatTextView? = null

    private var rightIconView: AppCompatImageView? = null

    private var leftIconView: AppCompatImageView? = null

    private var radioButton: AppCompatRadioButton? = null

    private var switchView: SwitchCompat? = null

    private var leftTextView : AppCompatTextView? = null

    /**
     * Vertical column that holds the title and, for two-line rows, the subtitle under it.
     */
    private var textContainer: LinearLayout? = null

    /**
     * Called when the left icon is tapped. It applies only when the left slot is ITEM_ICON.
     */
    var mLeftIconClickListener: OnLeftIconClickListener? = null

    /**
     * This constructor adds no children, so the row stays empty until bind is called.
     */
    constructor(context: Context) : super(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        // Reads the XML attributes and sends them through bind, so rows made from XML and rows
        // bound in code share one build path.
        val typedArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ListItemView, 0, 0)

        mLeftItemType = typedArray.getInt(R.styleable.ListItemView_lv_left_item_type, 1)
        mIconRes = typedArray.getResourceId(R.styleable.ListItemView_lv_right_icon, 0)
        mLeftIconRes = typedArray.getResourceId(R.styleable.ListItemView_lv_left_icon, 0)
        mIconColorRes = typedArray.getResourceId(R.styleable.ListItemView_lv_icon_color, R.color.colorBlack38)
        mTitleRes = typedArray.getResourceId(R.styleable.ListItemView_lv_title, 0)
        mTitle = typedArray.getString(R.styleable.ListItemView_lv_title_string)
        mSubTitle = typedArray.getString(R.styleable.ListItemView_lv_sub_title_string)
        mSubTitleColor = typedArray.getColor(R.styleable.ListItemView_lv_subtitle_color, resources.getColor(R.color.colorBlack87))

        mRightItemType = typedArray.getInt(
                R.styleable.ListItemView_lv_right_item_type, 1)

        mLeftItemType = typedArray.getInt(R.styleable.ListItemView_lv_left_item_type,
                1)

        mTextItemType = typedArray.getInt(
                R.styleable.ListItemView_lv_text_item_type, 1)

        mItemType = typedArray.getInt(R.styleable.ListItemView_lv_type,
                1)
        // Attribute values that the model constructor here does not receive fall back to whatever
        // defaults ListItemModel gives them, since bind overwrites every field.
        bind(ListItemModel(
                iconColorRes = mIconColorRes,
                rightIconRes = mIconRes,
                titleRes = if (mTitleRes == 0) null else mTitleRes,
                title = mTitle,
                subTitle = mSubTitle,
                subTitleColor = mSubTitleColor,
                rightItemType = mRightItemType,
                textItemType = mTextItemType,
                leftItemType = mLeftItemType,
                leftIconRes = mLeftIconRes,
                itemType = mItemType
                ))
        // Recycled only after bind, because all attribute values have been read into fields by
        // then.
        typedArray.recycle()
    }

    fun setSingleLineTitle(singleLineTitle: Boolean) {
        this.singleLineTitle = singleLineTitle
    }

    fun setSingleLineSubTitle(singleLineSubTitle: Boolean) {
        this.singleLineSubTitle = singleLineSubTitle
    }

    /**
     * Builds the whole row. The children must be added before the set* calls below, because those
     * calls write through the view fields that the add* methods fill.
     */
    private fun initLayout() {

        // The height comes from the row type. For example, mItemType 2 uses list_two_line_height,
        // while 1 or any other value uses list_one_line_height.
        itemHeight = when(this.mItemType) {
            LIST_ONE_LINE -> {
                resources.getDimensionPixelSize(R.dimen.list_one_line_height)
            }
            LIST_TWO_LINE -> {
                resources.getDimensionPixelSize(R.dimen.list_two_line_height)
            }
            else -> {
                resources.getDimensionPixelSize(R.dimen.list_one_line_height)
            }
        }

        val context = this.context
        this.orientation = LinearLayout.HORIZONTAL
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        this.minimumHeight = itemHeight
        this.layoutParams = layoutParams

        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        this.setBackgroundColor(0)

        // This replaces the transparent color set just above with the theme's selectable
        // background, so the row shows touch feedback.
        this.setBackgroundResource(outValue.resourceId)

        // The order of the add calls fixes the order of the children: left view, then the text
        // column, then the right view.
        this.addLeftView()
        this.addTitleView()

        if(mItemType == LIST_TWO_LINE)
            this.addSubTitleView()

        this.addRightView()


        this.setRightIcon(mIconRes)

        // A title resource, when present, wins over the plain title string. The XML constructor
        // turns resource id 0 into null so that the string path is used.
        if (this.mTitleRes == null) {
            this.setTitle(mTitle)
        } else {
            this.setTitle(mTitleRes)
        }

        this.setIconColorRes(mIconColorRes)
        this.setLeftIcon(mLeftIconRes)
        if(mItemType == LIST_TWO_LINE)
            this.setSubTitle(mSubTitle)

        // Left text is only shown for ITEM_TEXT. If both the plain text and the spannable are set,
        // the spannable wins because it is applied second.
        if(this.mLeftItemType == ITEM_TEXT) {
            this.mLeftText?.let {
                leftTextView?.setText(it)
            }

            this.mLeftSpannable?.let {
                leftTextView?.setText(it)
            }
        }


    }

    /**
     * Adds at most one view for the left slot. Type codes other than ITEM_ICON, ITEM_SWITCH and
     * ITEM_TEXT add nothing.
     */
    private fun addLeftView() {

        when(this.mLeftItemType) {

            ITEM_ICON -> {
                // Left Icon
                leftIconView = AppCompatImageView(context)

                val leftIconLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)

                leftIconView?.leftPadding = resources.getDimensionPixelSize(R.dimen.activity_padding_small)
                leftIconView?.rightPadding = resources.getDimensionPixelSize(R.dimen.activity_padding_small)

                val outValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                leftIconView?.setBackgroundResource(outValue.resourceId)

                leftIconLayoutParams.gravity = Gravity.CENTER_VERTICAL
                leftIconView?.layoutParams = leftIconLayoutParams

                // mLeftIconColor is used as a color value here, not as a resource id.
                mLeftIconColor?.let {
                    leftIconView?.setColorFilter(it)
                }

                // The icon takes its own clicks and forwards them to mLeftIconClickListener. If no
                // listener is set, the tap does nothing.
                leftIconView?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        mLeftIconClickListener?.onClick()
                    }
                })


                this.addView(leftIconView)
            }

            ITEM_SWITCH -> {
                switchView = SwitchCompat(context)
                // Mirrors the switch horizontally, so the thumb and track face the other way.
                switchView?.rotationY = 180f
                val switchLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                switchLayoutParams.topMargin = this.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
                switchLayoutParams.bottomMargin = this.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
                switchLayoutParams.leftMargin = this.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_small)

                switchView?.layoutParams = switchLayoutParams
                // A tap on the switch does not toggle it. Its state changes only through
                // toggleSwitch or setSwitchCheck.
                switchView?.isClickable = false
                switchView?.isFocusable = false

                this.addView(switchView)
            }

            ITEM_TEXT -> {
                leftTextView = AppCompatTextView(context)
                leftTextView?.typeface = FontHelper.getRegularTypeface(context)

                // mLeftTextColor is a color resource id and is resolved here, unlike
                // setLeftTextColor, which takes a color value.
                mLeftTextColor?.let {
                    leftTextView?.setTextColor(context.resources.getColor(it))
                }

                val leftTextLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)

                leftTextLayoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
                leftTextLayoutParams.gravity = Gravity.CENTER_VERTICAL
                leftTextView?.layoutParams = leftTextLayoutParams
                this.addView(leftTextView)
            }
        }
    }

    /**
     * Creates the title, wraps it in textContainer and adds the container. The subtitle is added
     * to the same container afterwards.
     */
    private fun addTitleView() {
        titleView = AppCompatTextView(context)
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // mTitleColor is used as a color value. Null falls back to the colorBlack resource.
        titleView?.textColor = mTitleColor ?: resources.getColor(R.color.colorBlack)

        // Uses the font id from mTitleFont when FontHelper can load it. Otherwise it uses the
        // regular typeface.
        titleView?.typeface = if(mTitleFont != null) {
            FontHelper.getTypeface(context, mTitleFont!!) ?: FontHelper.getRegularTypeface(context)
        } else FontHelper.getRegularTypeface(context)

        titleView?.gravity = Gravity.RIGHT


        // The single-line flag is read only here, while the layout is built, and bind sets it from
        // the model first.
        if (singleLineTitle) {
            titleView?.maxLines = 1
            titleView?.ellipsize = TextUtils.TruncateAt.END
        }

        textContainer = LinearLayout(context)
        textContainer?.setBackgroundColor(0)
        textContainer?.orientation = LinearLayout.VERTICAL
        textContainer?.gravity = Gravity.CENTER_VERTICAL
        val textContainerLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        textContainerLayoutParams.gravity = Gravity.CENTER_VERTICAL


        // Right type 1 matches no right view, so the text gets the normal margin. Any other code,
        // such as ITEM_ICON 2, gets the extra-large margin.
        if (mRightItemType != 1) {
            textContainerLayoutParams
                .rightMargin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_xlarge)
        } else {
            textContainerLayoutParams
                .rightMargin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        }

        // A weight of 1 makes the text column take all the width the left and right views leave
        // free.
        textContainerLayoutParams.weight = 1f

        textContainer?.layoutParams = textContainerLayoutParams
        textContainer?.addView(titleView)

        this.addView(textContainer)
    }

    fun setTitleTypeface(tf: Typeface?) {
        if(tf != null) {
            titleView?.typeface = tf
        }
    }

    /**
     * Takes a color resource id, unlike mTitleColor, which holds a color value.
     */
    fun setTitleTextColor(color: Int?) {
        color?.let {
            titleView?.setTextColor(context.resources.getColor(it))
        }
    }

    /**
     * Takes a color value. It logs the value in decimal and hex, then applies it. Null is ignored.
     */
    fun setSubtitleTextColor(@ColorInt color: Int?) {
        if (color == null) return
        Logger.logError("ListItemView , subtitle color is $color : ${Integer.toHexString(color)}")
        subTitleView?.setTextColor(color)
    }

    /**
     * Only called for LIST_TWO_LINE rows. It depends on addTitleView having created textContainer
     * first.
     */
    private fun addSubTitleView() {
        subTitleView = AppCompatTextView(context)
        subTitleView?.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        subTitleView?.textColor = mSubTitleColor ?: resources.getColor(R.color.colorBlack87)
        subTitleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // Falls back to a fixed regular font resource when the model gives no subtitle font.
        subTitleView?.typeface = FontHelper.getTypeface(context, mSubTitleFontRes ?: R.font.vazir_regular)

        if (singleLineSubTitle) {
            subTitleView?.maxLines = 1
            subTitleView?.ellipsize = TextUtils.TruncateAt.END
        }
        textContainer?.addView(subTitleView)
    }

    /**
     * Adds a radio button or an icon as the last child. Any other right type adds nothing.
     */
    private fun addRightView() {
        when(mRightItemType) {

            ITEM_RADIO -> {
                radioButton = AppCompatRadioButton(context)
                val iconLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)
                iconLayoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
                iconLayoutParams.gravity = Gravity.CENTER_VERTICAL

                radioButton?.layoutParams = iconLayoutParams

                this.addView(radioButton)
            }

            ITEM_ICON -> {
                rightIconView = AppCompatImageView(context)
                val iconLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)
                iconLayoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
                iconLayoutParams.gravity = Gravity.CENTER_VERTICAL
                rightIconView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                rightIconView?.layoutParams = iconLayoutParams


                this.addView(rightIconView)
            }
        }
    }

    interface OnLeftIconClickListener {
        fun onClick()
    }

    /**
     * The watcher is attached to the current title view only, so a later bind drops it along with
     * the old view.
     */
    fun setTitleTextWatcher(textWatcher: TextWatcher) {
        titleView?.addTextChangedListener(textWatcher)
    }

    /**
     * Tints the right icon only when the right slot is ITEM_ICON. Otherwise the call is ignored.
     */
    fun setIconColor(color: Int) {
        if (mRightItemType == ITEM_ICON) {
            if(rightIconView != null) {
                rightIconView?.setColorFilter(color)
            }
        }
    }

    /**
     * Null or 0 is skipped. Any other value is resolved as a color resource before tinting.
     */
    fun setIconColorRes(color: Int?) {
        if(color != null && color != 0) setIconColor(resources.getColor(color))
    }

    fun setTitle(title: String?) {
        if (title != null) {
            titleView?.setText(title)
        }
    }

    fun setTitle(titleRes: Int?) {
        if (titleRes != null) {
            titleView?.setText(titleRes)
        }
    }

    fun setSubTitle(subTitle: String?) {
        if (subTitle != null) {

            subTitleView?.text = subTitle
        }
    }

    /**
     * Also stores the id in mLeftIconRes, so the next bind uses it unless the model gives another
     * one.
     */
    fun setLeftIcon(icon: Int?) {
        mLeftIconRes = icon
        mLeftIconRes?.let {
            leftIconView?.setImageResource(it)
        }
    }

    fun setRightIcon(icon: Int?) {
        if (icon != null) {
            rightIconView?.setImageResource(icon)
        }
    }

    /**
     * Returns this, so the call can be chained.
     */
    fun bind(item: ListItemModel): ListItemView {
        // Clears the old children first, so that initLayout does not add a second set.
        removeAllViews()
        mIconRes = item.rightIconRes
        mTitleRes = item.titleRes
        mTitle = item.title
        mSubTitle = item.subTitle
        mSubTitleColor = item.subTitleColor
        mSubTitleFontRes = item.subTitleFontRes
        mIconColorRes = item.iconColorRes
        mTitleFont = item.titleFont
        mTitleColor = item.titleColor
        mLeftItemType = item.leftItemType
        mLeftIconRes = item.leftIconRes
        mLeftIconColor = item.leftIconColor
        mRightItemType = item.rightItemType
        mTextItemType = item.textItemType
        mItemType = item.itemType
        mLeftSpannable = item.leftSpannable
        mLeftText = item.leftText
        mLeftTextColor = item.leftTextColor
        singleLineTitle = item.isSingleLineTitle
        singleLineSubTitle = item.isSingleLineSubTitle
        initLayout()

        return this
    }

    /**
     * Flips the switch state without checking the left type. It does nothing only when no switch
     * has ever been created.
     */
    fun toggleSwitch() {
        switchView?.let {
            it.isChecked = !it.isChecked
        }
    }

    /**
     * Returns false unless the left slot is ITEM_SWITCH. In that case the switch made by
     * initLayout is read.
     */
    fun isSwitchChecked() : Boolean {

        val res =  if(mLeftItemType == ITEM_SWITCH) {
             switchView?.isChecked!!
        } else {
            false
        }

        return res
    }

    fun setSwitchCheck(check: Boolean) {
        if(mLeftItemType == ITEM_SWITCH) {
            switchView?.isChecked = check
        }
    }

    /**
     * Both setLeftText overloads are ignored unless the left slot is ITEM_TEXT.
     */
    fun setLeftText(spannableText: SpannableStringBuilder?) {
        if (mLeftItemType == ITEM_TEXT) {
            leftTextView?.text = spannableText
        }
    }

    fun setLeftText(text: String?) {
        if (mLeftItemType == ITEM_TEXT) {
            leftTextView?.text = text
        }
    }

    /**
     * Turns the left text into a badge: bold 12sp white text on the list_badge_bg drawable. It
     * also stores white in mLeftTextColor.
     */
    fun setLeftBadge(text: String?) {
        if (mLeftItemType == ITEM_TEXT) {
            leftTextView?.text = text
            mLeftTextColor = R.color.colorWhite
            leftTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            leftTextView?.typeface = FontHelper.getBoldTypeface(context)
            leftTextView?.setTextColor(context.resources.getColor(mLeftTextColor!!))
            leftTextView?.background =
                    this@ListItemView.context.getDrawableCompat(R.drawable.list_badge_bg)
        }
    }

    /**
     * Ignored unless the right slot is ITEM_RADIO.
     */
    fun setRadioChecked(check: Boolean) {
        if(mRightItemType == ITEM_RADIO) {
            radioButton?.isChecked = check
        }
    }

    /**
     * Takes a color value and applies it only to a left text slot. Null is ignored.
     */
    fun setLeftTextColor(color: Int?) {
        color?.let {
            if (mLeftItemType == ITEM_TEXT) {
                leftTextView?.textColor = it
            }
        }
    }

    /**
     * LIST_* codes select the row height and the subtitle. ITEM_* codes select the side views.
     * ITEM_ICON means an icon in both the left and the right slot.
     */
    companion object {
        private const val LIST_ONE_LINE = 1
        private const val LIST_TWO_LINE = 2

        private const val ITEM_ICON = 2
        private const val ITEM_SWITCH = 3
        private const val ITEM_TEXT = 4
        private const val ITEM_RADIO = 6
    }

}
