/*
 * Gson model of a payment reply: a success flag plus optional data with a payment URL, an
 * identifier and two credit flags.
 */
package ir.mimelin.android.data.transaction

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel
import java.io.Serializable

class PaymentResponse : BaseModel(), Serializable {

    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: PaymentData? = null

    /**
     * As an inner class, each instance is tied to an enclosing PaymentResponse.
     */
    inner class PaymentData : Serializable {
        @SerializedName("paymentUrl")
        val paymentUrl: String? = null

        @SerializedName("identifier")
        val identifier: String? = null

        @SerializedName("payableViaCredit")
        val payableViaCredit: Boolean = false

        @SerializedName("sufficientCredit")
        val sufficientCredit: Boolean = false
    }
}
