/*
 * A card that shows a colored header row with a title and an icon, followed by one ListItemView
 * for each entry of a VitrinItemModel, all built in code. Each bind clears the children, copies
 * the color, title and icon resource ids into fields and rebuilds the view. buildLayout applies
 * the card parameters, creates the vertical rootLayout and calls buildContentRow, which reads
 * those fields, so they must be set before the rebuild. The list rows are appended below the
 * header, and their clicks go to an OnItemClickListener with the model, the row's tab index and
 * its activity title.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.design.card.MaterialCardView
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.ui.useful.models.VitrinItemModel
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.util.ViewHelper

/**
 * Only a Context constructor exists, so the view cannot be inflated from XML; the lint warning for
 * that is suppressed.
 */
@SuppressLint("ViewConstructor")
class VitrinItemView(context: Context) : MaterialCardView(context, null, 0) {

    private var titleView: AppCompatTextView? = null
    private var iconView: AppCompatImageView? = null
    private var titleRes: Int? = null
    private var iconRes: Int? = null
    /**
     * Holds a color resource id, which is passed to resources.getColor rather than used as a color
     * value; null leaves the header uncolored. bind overwrites it on each call.
     */
    var mMainColor: Int? = null
    private var contentLayout: LinearLayout? = null
    private var rootLayout: LinearLayout? = null

    private fun buildLayout() {
        applyLayoutParams()
        rootLayout = LinearLayout(context)
        rootLayout?.orientation = LinearLayout.VERTICAL
        // Bottom padding leaves space below the last list row.
        rootLayout?.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.activity_padding_small))
        addView(rootLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT))
        buildContentRow()
        invalidate()
    }

    private fun applyLayoutParams() {
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Top and bottom use the small margin; left and right below use the regular one.
        layoutParams.topMargin = resources.getDimension(R.dimen.activity_horizontal_margin_small).toInt()
        layoutParams.bottomMargin = resources.getDimension(R.dimen.activity_horizontal_margin_small).toInt()
        layoutParams.leftMargin = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        layoutParams.rightMargin = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        this.layoutParams = layoutParams
        cardElevation = resources.getDimension(R.dimen.card_elevation)
        radius = resources.getDimension(R.dimen.vitrin_card_radius)
        // Content is not padded inward to avoid the rounded corners.
        preventCornerOverlap = false
    }

    private fun buildContentRow() {
        contentLayout = LinearLayout(context)
        // The header row has a fixed height of 48dp.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewHelper.dipToPx(48f))
        contentLayout?.layoutParams = layoutParams
        mMainColor?.let {
            contentLayout?.setBackgroundColor(resources.getColor(it))
        }
        // The title is added before the icon and has weight 1, so it fills the free width and
        // pushes the icon to the end of the row.
        buildTitleView()
        buildIconView()
        contentLayout?.invalidate()
        rootLayout?.addView(contentLayout)
        rootLayout?.invalidate()
    }

    private fun buildIconView() {
        iconView = AppCompatImageView(context)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.rightMargin = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        iconView?.layoutParams = layoutParams
        iconView?.setColorFilter(Color.WHITE)
        iconRes?.let { iconView?.setImageResource(it) }
        contentLayout?.addView(iconView)
    }

    private fun buildTitleView() {
        titleView = AppCompatTextView(context)
        titleView?.typeface = FontHelper.getBoldTypeface(context)
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleView?.gravity = Gravity.START
        titleView?.setTextColor(Color.WHITE)
        titleRes?.let { titleView?.setText(it) }
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.rightMargin = resources.getDimension(R.dimen.activity_horizontal_margin_xlarge).toInt()
        layoutParams.weight = 1f
        titleView?.layoutParams = layoutParams
        // This replaces the START gravity set above, so the title is centered vertically.
        titleView?.gravity = Gravity.CENTER_VERTICAL
        contentLayout?.addView(titleView)
    }

    fun bind(item: VitrinItemModel, listener: OnItemClickListener?): VitrinItemView {
        // Clearing first stops a rebind of a reused view from piling up duplicate headers and
        // rows.
        removeAllViews()
        mMainColor = item.mainColor
        titleRes = item.title
        iconRes = item.logo
        buildLayout()
        item.items.forEach { listItem: ListItemModel ->
            val listItemView = ListItemView(context).bind(listItem)
            // With a null listener, clicks do nothing; the whole VitrinItemModel is reported along
            // with the clicked row's tab index and activity title.
            listItemView.setOnClickListener { _ -> listener?.onItemClick(item, listItem.tabIndex, listItem.activityTitle) }
            rootLayout?.addView(listItemView)
        }
        return this
    }

    interface OnItemClickListener {
        /**
         * activityTitle is nullable and is passed through from the list item unchanged.
         */
        fun onItemClick(model: VitrinItemModel, tabIndex: Int, activityTitle: Int?): Unit
    }

}
