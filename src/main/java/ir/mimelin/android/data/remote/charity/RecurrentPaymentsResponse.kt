/*
 * Envelope for a list of recurrent payments: the JSON "data" object becomes RecurrentPaymentsData,
 * whose "recurrentPayments" array fills the list. Both levels stay null when absent.
 */
package ir.mimelin.android.data.remote.charity

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel
import java.io.Serializable

class RecurrentPaymentsResponse : BaseModel(), Serializable {

    @SerializedName("data")
    var data: RecurrentPaymentsData? = null

    class RecurrentPaymentsData : Serializable {

        @SerializedName("recurrentPayments")
        var recurrentPayments: ArrayList<RecurrentPayment>? = null

    }

}
