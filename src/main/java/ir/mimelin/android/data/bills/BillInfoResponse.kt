/*
 * Gson-mapped reply that carries bill details under data.info. BillInfo turns its numeric type id
 * into a localized payment title by way of BillType and the app's string resources.
 */
package ir.mimelin.android.data.bills

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.helper.BillType
import java.io.Serializable

class BillInfoResponse : BaseModel(), Serializable {
    @SerializedName("data")
    val data: BillInfoData? = null

    inner class BillInfoData : Serializable {
        @SerializedName("info")
        val info: BillInfo? = null
    }

    class BillInfo : Serializable {
        @SerializedName("type")
        val type: String? = null

        @SerializedName("typeId")
        private val typeId = 0

        @SerializedName("price")
        val price: String? = null

        /**
         * typeId is private, so this title is the only thing built from it. It is turned into a
         * string before BillType.getTitleById looks it up, and it stays 0 when the JSON omits it.
         */
        fun getPayingBillText(): String {
            return Base.instance.getString(
                R.string.paying_the_bill_value,
                BillType.getTitleById("" + typeId.toString())
            )
        }
    }
}
