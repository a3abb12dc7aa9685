/*
 * Gson-filled error body: JSON "error" becomes errorCode and "description" becomes description.
 * Outside code can only read them.
 */
package ir.mimelin.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ErrorResponse : Serializable {
    @SerializedName("error")
    var errorCode: Int=0
        private set

    @SerializedName("description")
    var description: String? = null
        private set


    companion object
}
