/*
 * Gson-filled reply with a success flag and info text, defaulting to false and empty. Callers can
 * only read them.
 */
package ir.mimelin.android.data.model

import com.google.gson.annotations.SerializedName

class SuccessResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false
        private set

    @SerializedName("info")
    var info: String = ""
        private set
}
