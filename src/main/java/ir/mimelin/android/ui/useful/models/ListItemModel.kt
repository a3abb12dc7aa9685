/*
 * Describes one configurable list row: icons with their colors, a title and subtitle with fonts
 * and colors, left text or a spannable, and integer type codes for its parts and the row. Var
 * fields such as leftIconRes and isCheckedRightRadio can change after creation.
 */
package ir.mimelin.android.ui.useful.models

import android.text.SpannableStringBuilder
import ir.mimelin.android.R

data class ListItemModel @JvmOverloads constructor(
        val iconColorRes: Int? = null,
        val rightIconRes: Int? = null,
        var leftIconRes: Int? = R.drawable.ic_arrow_left_18,
        val leftIconColor: Int? = null,
        val titleRes: Int? = null,
        val title: String? = null,
        val titleColor: Int? = null,
        val titleFont: Int = R.font.vazir_regular,
        var subTitle: String? = null,
        val subTitleFontRes: Int? = null,
        val subTitleColor: Int? = null,
        val leftText: String? = null,
        val leftTextColor: Int? = null,
        var isCheckedRightRadio: Boolean? = null,
        val leftSpannable: SpannableStringBuilder? = null,
        val rightItemType: Int = 2,
        var leftItemType: Int = 1,
        val textItemType: Int = 1,
        var itemType: Int = 1,
        var isSingleLineTitle: Boolean = false,
        val isSingleLineSubTitle: Boolean = false,
        var tabIndex: Int = 0,
        val activityTitle: Int = 0,
        val itemRecyclerViewType: Int = 0
)
