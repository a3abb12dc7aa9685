/*
 * Serializable settings holder in which two Gson keys (isPayWithCredit, isInAppBrowser) differ
 * from their property names. Gson builds this class through its no-arg constructor, so keys absent
 * from the JSON keep these initial values; for example, inAppBrowser stays true.
 */
package ir.mimelin.android.data.model2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AppSettings : Serializable {
    @SerializedName(value = "isPayWithCredit") var payWithCredit: Boolean = false
    @SerializedName(value = "updateUrl") var updateUrl: String? = null
    @SerializedName(value = "updateUri") var updateUri: String? = null
    @SerializedName("countUpdatePopupDialog") var countUpdatePopupDialog: Int = 0
    @SerializedName(value = "countTheDescriptionOfCardToCard") var countTheDescriptionOfCardToCard: Int = 0
    @SerializedName(value = "isInAppBrowser") var inAppBrowser: Boolean = true
}
