package ir.mimelin.android.ui.useful.models

import java.util.Arrays

/**
 * isChecked is mutable and part of equals and hashCode, so changing it changes the hash.
 */
data class TransactionFilterBottomSheetModel @JvmOverloads constructor(
        val mTitleRes: Int = 0,
        val mServerValue: Array<String>,
        var isChecked: Boolean = false
) {
    // Compares the array by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TransactionFilterBottomSheetModel

        if (mTitleRes != other.mTitleRes) return false
        if (!Arrays.equals(mServerValue, other.mServerValue)) return false
        return isChecked == other.isChecked
    }

    /**
     * Hashes array contents to stay consistent with equals, so content-equal models hash alike.
     */
    override fun hashCode(): Int {
        var result = mTitleRes
        result = 31 * result + Arrays.hashCode(mServerValue)
        result = 31 * result + isChecked.hashCode()
        return result
    }
}
