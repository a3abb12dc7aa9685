package ir.mimelin.android.ui.useful.models

import android.content.Intent

/**
 * vitrinItemPosition has no default and must always be passed.
 */
data class VitrinItemModel @JvmOverloads constructor(
        val mainColor: Int? = null,
        val logo: Int? = null,
        val title: Int? = null,
        val items: ArrayList<ListItemModel> = arrayListOf(),
        val activityIntent: Intent? = null,
        val vitrinItemPosition: Int
) {
    companion object
}
