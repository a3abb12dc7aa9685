package ir.mimelin.android.ui.useful.models

import android.content.Intent

/**
 * mVitrinItemPosition has no default and must always be passed.
 */
data class VitrinItemModel @JvmOverloads constructor(
        val mMainColor: Int? = null,
        val mLogo: Int? = null,
        val mTitle: Int? = null,
        val mItems: ArrayList<ListItemModel> = arrayListOf(),
        val mActivityIntent: Intent? = null,
        val mVitrinItemPosition: Int
) {
    companion object
}
