/*
 * Serializable values for setting up a recurrent charity payment: the charity, the period, the
 * amount in rials and both notification switches. period and priceRial are nullable but start at
 * 0, so they are null only if a caller sets them so.
 */
package ir.mimelin.android.data.remote.charity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RecurrentCharityUpdate : Serializable {
    @SerializedName("charityId")
    var charityId: String? = null

    @SerializedName("period")
    var period: Int? = 0

    @SerializedName("priceRial")
    var priceRial: Int? = 0

    @SerializedName("notifyOnPayment")
    var notifyOnPayment: Boolean = false

    @SerializedName("notifyOnLowCredit")
    var notifyOnLowCredit: Boolean = false
}
