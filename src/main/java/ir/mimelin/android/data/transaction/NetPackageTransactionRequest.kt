/*
 * Describes an internet package purchase. toMap sends every field except packageName as string
 * parameters, with a missing subscriber phone sent as an empty mobile. getTitle puts the internet
 * package label before the operator's Persian name.
 */
package ir.mimelin.android.data.transaction

import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.util.normalizeDigits

data class NetPackageTransactionRequest(
    var operator: String? = "",
    var packageId: String = "",
    var packageName: String = "",
    var subscriber: UserPhoneNumber? = null,
    var priceRial: String = "",
    var simType: String = ""
) : TransactionRequest() {

    fun toMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map["operator"] = operator ?: ""
        map["packageId"] = packageId
        map["mobile"] = subscriber?.phoneNumber?.normalizeDigits() ?: ""
        map["priceRial"] = priceRial.normalizeDigits()
        map["simType"] = simType
        return map
    }

    override fun getTitle(): String {
        return "${Base.getInstance().getString(R.string.internet_package)} ${Operator.PersianNameFormatter.getPersianName(
            operator
        )}"
    }

    /**
     * Integer division by ten turns rials into tomans, so "50000" gives "5000".
     */
    val priceToman: String
        get() = "${priceRial.toInt() / 10}"


}
