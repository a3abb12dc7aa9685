/*
 * Request for paying a phone bill. It holds a phone number, an operator and the chosen Bill, sends
 * that bill's ids as parameters, and picks its title from the number's format.
 */
package ir.mimelin.android.data.transaction

import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.bills.BillsResponse
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.util.Utils
import ir.mimelin.android.util.normalizeDigits

data class BillMobileInfoRequest(
    val phone: String,
    private val operator: Operator,
    var mBillInfo: BillsResponse.Bill? = null
) : BillRequest() {

    fun getRequestParams(): Map<String, String> {
        val params = HashMap<String, String>()
        // With no bill set, both keys are still sent, holding empty strings. Ids are
        // digit-normalized before they go out.
        params.put("billid", mBillInfo?.billId?.normalizeDigits() ?: "")
        params.put("paymentid", mBillInfo?.paymentId?.normalizeDigits() ?: "")
        return params
    }

    /**
     * The mobile check runs first, so a number that passes both checks gets the mobile title. A
     * number that passes neither gets the generic bill title.
     */
    override fun getTitle(): String = when {
        Utils.isValidMobileNumber(phone) -> {
            Base.instance.getString(R.string.paying_mobile_bill)
        }
        Utils.isValidLandlineNumber(phone) -> {
            Base.instance.getString(R.string.paying_telephone_bill)
        }

        else -> {
            Base.instance.getString(R.string.paying_the_bill)
        }

    }

}
