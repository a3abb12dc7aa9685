/*
 * Describes a mobile top-up purchase: toMap flattens it into string parameters for a request,
 * while getTitle, priceToman and transferredToText build display text from the same fields. The
 * direct flag splits the behaviour: direct charges send type and mobile and are titled by charge
 * type, while other charges are titled as a charging code for the operator.
 */
package ir.mimelin.android.data.transaction

import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.util.normalizeDigits

data class MobileTopUpTransactionRequest(
    var operator: String? = "",
    var subscriber: UserPhoneNumber? = null,
    var priceRial: String = "",
    var transferredTo: String = "",
    var direct: Boolean = false,
    var chargeType: String? = null
) : TransactionRequest() {

    fun toMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map["operator"] = operator ?: ""
        map["priceRial"] = priceRial.normalizeDigits()
        map["isdirect"] = direct.toString()

        // chargeType!! throws when direct is true and chargeType is null, so direct charges must set it.
        // Only direct requests send type and mobile.
        if (direct) map["type"] = chargeType!!
        // An empty transferredTo leaves the key out entirely rather than sending an empty value.
        if (transferredTo != "") map["transferredTo"] = transferredTo

        // A missing subscriber or phone number still sends mobile, as an empty string.
        if (direct) map["mobile"] = subscriber?.phoneNumber?.normalizeDigits() ?: ""

        return map
    }

    override fun getTitle(): String {
        return if (direct) {
            // Each listed charge type maps to its own title resource, and NORMAL adds the
            // operator's Persian name. Any other or null type falls back to the generic
            // direct-charge title followed by two dots.
            when {
                chargeType == Operator.ChargeType.AMAZING_IRANCELL.key -> Base.getInstance()
                    .getString(Operator.ChargeType.AMAZING_IRANCELL.titleRes)
                chargeType == Operator.ChargeType.AMAZING_RIGHTEL.key -> Base.getInstance()
                    .getString(Operator.ChargeType.AMAZING_RIGHTEL.titleRes)
                chargeType == Operator.ChargeType.LADIES.key -> Base.getInstance()
                    .getString(Operator.ChargeType.LADIES.titleRes)
                chargeType == Operator.ChargeType.YOUNG.key -> Base.getInstance()
                    .getString(Operator.ChargeType.YOUNG.titleRes)
                chargeType == Operator.ChargeType.IRANCELL_POSTPAID_BILL.key -> Base.getInstance()
                    .getString(Operator.ChargeType.IRANCELL_POSTPAID_BILL.titleRes)
                chargeType == Operator.ChargeType.NORMAL.key -> {
                    "${Base.getInstance().getString(R.string.direct_charging)} ${Operator.PersianNameFormatter.getPersianName(
                        operator
                    )}"
                }
                else -> {
                    "${Base.getInstance().getString(R.string.normal_direct_charge)}.."
                }
            }
        } else {
            "${
                Base.getInstance().getString(R.string.charging_code)
            } ${Operator.PersianNameFormatter.getPersianName(
                operator
            )}"
        }
    }

    /**
     * Integer division by ten turns rials into tomans, so "25000" and "25005" both give "2500";
     * toInt throws on an empty or non-numeric priceRial.
     */
    val priceToman: String
        get() = "${priceRial.toInt() / 10}"

    /**
     * Shows a dash when no transfer target is set, otherwise the target's Persian name inside the
     * transported_to_value string.
     */
    val transferredToText: String
        get() = if (transferredTo == "") "-" else Base.getInstance().getString(
            R.string.transported_to_value,
            Operator.PersianNameFormatter.getPersianName(
                transferredTo
            )
        )
}
