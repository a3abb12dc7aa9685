package ir.mimelin.android.helper

import ir.mimelin.android.Base
import ir.mimelin.android.R

/**
 * Utility bill types by the type digit of the bill id (the national bill numbering).
 */
enum class BillType(val id: Int, val key: String, val titleRes: Int) {
    WATER(1, "water", R.string.bill_water),
    ELECTRICITY(2, "electricity", R.string.bill_electricity),
    GAS(3, "gas", R.string.bill_gas),
    PHONE(4, "phone", R.string.bill_phone),
    MOBILE(5, "mobile", R.string.bill_mobile),
    MUNICIPALITY(6, "municipality", R.string.bill_municipality),
    TAX(8, "tax", R.string.bill_tax),
    TRAFFIC(9, "traffic", R.string.bill_traffic);

    companion object {
        /** Persian title of a type id given as text; "" for an unknown one. */
        @JvmStatic
        fun getTitleById(id: String?): String =
            values().firstOrNull { it.id.toString() == id }?.let { Base.get().getString(it.titleRes) } ?: ""

        @JvmStatic
        fun getById(id: String?): String = getTitleById(id)

        /** Persian title of a type given by key (e.g. "water"); other text comes back as it is. */
        @JvmStatic
        fun format(type: String?): String =
            values().firstOrNull { it.key == type }?.let { Base.get().getString(it.titleRes) } ?: (type ?: "")
    }
}
