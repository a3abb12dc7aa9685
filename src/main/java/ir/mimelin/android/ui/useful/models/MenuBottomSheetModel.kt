/*
 * Describes one bottom-sheet menu entry by icon, icon color and title resources and an item ID.
 */
package ir.mimelin.android.ui.useful.models

import ir.mimelin.android.R

data class MenuBottomSheetModel @JvmOverloads constructor(
        val iconColorRes: Int = R.color.colorBlack87,
        val iconRes: Int = 0,
        val titleRes: Int = 0,
        val itemId: Int = 0
)
