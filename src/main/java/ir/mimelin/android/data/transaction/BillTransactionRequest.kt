/*
 * Bill payment from explicit ids. It sends the same billid and paymentid keys as
 * BillMobileInfoRequest, digit-normalized, and its title is empty.
 */
package ir.mimelin.android.data.transaction

import ir.mimelin.android.util.normalizeDigits

data class BillTransactionRequest(
    val billId: String,
    val paymentId: String
) : BillRequest() {

    fun getRequestParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.put("billid", billId.normalizeDigits())
        params.put("paymentid", paymentId.normalizeDigits())
        return params
    }

    override fun getTitle(): String {
        return ""
    }

}
