package ir.mimelin.android.ui.useful.models

import ir.mimelin.android.R

/**
 * Icon, title and item id default to 0, and the icon colour to black.
 */
data class MenuBottomSheetModel @JvmOverloads constructor(
        val mIconColorRes: Int = R.color.colorBlack87,
        val mIconRes: Int = 0,
        val mTitleRes: Int = 0,
        val mItemId: Int = 0
)
