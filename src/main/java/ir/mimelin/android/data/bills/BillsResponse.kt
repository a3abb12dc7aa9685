/*
 * Gson-mapped list of bills under data.bills. Each bill holds the billId and paymentId that
 * BillMobileInfoRequest later sends as request parameters.
 */
package ir.mimelin.android.data.bills

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel
import java.io.Serializable

class BillsResponse : BaseModel(), Serializable {
    @SerializedName("data")
    val data: BillsData? = null

    inner class BillsData : Serializable {
        @SerializedName("bills")
        var bills: ArrayList<Bill>? = null
            get() {
                // A missing bills array is replaced by an empty list that is stored in the field.
                // Callers can loop without null checks, and later reads return the same list.
                if (field == null) {
                    field = ArrayList()
                }
                return field
            }

    }

    class Bill : Serializable {
        @SerializedName("billId")
        val billId: String? = null

        @SerializedName("paymentId")
        val paymentId: String? = null

        @SerializedName("persianDescription")
        val persianDescription: String? = null

        @SerializedName("price")
        val price: String? = null

    }
}
