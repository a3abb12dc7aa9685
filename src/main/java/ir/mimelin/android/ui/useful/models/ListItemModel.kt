package ir.mimelin.android.ui.useful.models

import android.text.SpannableStringBuilder
import ir.mimelin.android.R

data class ListItemModel @JvmOverloads constructor(
        val mIconColorRes: Int? = null,
        val mRightIconRes: Int? = null,
        var mLeftIconRes: Int? = R.drawable.ic_arrow_left_18,
        val mLeftIconColor: Int? = null,
        val mTitleRes: Int? = null,
        val mTitle: String? = null,
        val mTitleColor: Int? = null,
        val mTitleFont: Int = R.font.vazir_regular,
        var mSubTitle: String? = null,
        val mSubTitleFontRes: Int? = null,
        val mSubTitleColor: Int? = null,
        val mLeftText: String? = null,
        val mLeftTextColor: Int? = null,
        var isCheckedRightRadio: Boolean? = null,
        val mLeftSpannable: SpannableStringBuilder? = null,
        val mRightItemType: Int = 2,
        var mLeftItemType: Int = 1,
        val mTextItemType: Int = 1,
        var mItemType: Int = 1,
        var isSingleLineTitle: Boolean = false,
        val isSingleLineSubTitle: Boolean = false,
        var mTabIndex: Int = 0,
        val mActivityTitle: Int = 0,
        val mItemRecyclerViewType: Int = 0
)
