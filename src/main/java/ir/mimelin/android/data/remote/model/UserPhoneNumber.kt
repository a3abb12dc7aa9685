/*
 * Serializable phone number entry whose class defaults to "mobile".
 */
package ir.mimelin.android.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserPhoneNumber(
        @SerializedName("phoneNumber") var phoneNumber: String = "",
        @SerializedName("class") var clasz: String = "mobile",
        @SerializedName("provider") var provider: String? = "",
        @SerializedName("nickname") var nickname: String = ""
) : Serializable {

    /**
     * Transient keeps it out of Gson and Java serialization, and as a body property it stays out
     * of equals.
     */
    @Transient
    var priority: Int = 10

    companion object UserPhoneNumberHelper
}
