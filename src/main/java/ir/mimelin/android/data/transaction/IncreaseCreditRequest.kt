/*
 * Credit top-up request with a mutable text field. Its title comes from the increase_credit
 * resource.
 */
package ir.mimelin.android.data.transaction

import ir.mimelin.android.Base
import ir.mimelin.android.R

class IncreaseCreditRequest : BillRequest() {

    var text = ""

    override fun getTitle(): String {
        return Base.instance.getString(R.string.increase_credit)
    }
}
