/*
 * Holds one transaction filter option: a title resource, its server values and a checked flag.
 * Hashing follows equals, so the array counts by content.
 */
package ir.mimelin.android.ui.useful.models

import java.util.Arrays

data class TransactionFilterBottomSheetModel @JvmOverloads constructor(
        val titleRes: Int = 0,
        val serverValues: Array<String>,
        var isChecked: Boolean = false
) {
    // Compares the array by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TransactionFilterBottomSheetModel

        if (titleRes != other.titleRes) return false
        if (!Arrays.equals(serverValues, other.serverValues)) return false
        return isChecked == other.isChecked
    }

    override fun hashCode(): Int {
        var result = titleRes
        // With titleRes 1, an empty array (hash 1) and false (1237), this gives (31·1+1)·31+1237 =
        // 2229.
        result = 31 * result + Arrays.hashCode(serverValues)
        result = 31 * result + isChecked.hashCode()
        return result
    }
}
