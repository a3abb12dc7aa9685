/*
 * Charity payment holding the amount, the charity id and the chosen Charity as mutable fields. Its
 * title is empty.
 */
package ir.mimelin.android.data.transaction

import ir.mimelin.android.data.remote.charity.Charity

data class CharityTransactionRequest(
    var amount: String = "",
    var charityId: String = "",
    var mCharity: Charity? = null
) : BillRequest() {
    override fun getTitle(): String {
        return ""
    }
}
