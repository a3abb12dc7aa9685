/*
 * Request body carrying the two notification switches for a recurrent charity, under the keys
 * notifyOnPayment and notifyOnLowCredit.
 */
package ir.mimelin.android.data.remote.charity

import com.google.gson.annotations.SerializedName

data class EditRecurrentCharityRequest(
    @SerializedName("notifyOnPayment")
    var isNotifyOnPayment: Boolean = false,
    @SerializedName("notifyOnLowCredit")
    var isNotifyOnLowCredit: Boolean = false
)
