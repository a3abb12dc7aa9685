/*
 * Gson-mapped token reply: a success flag plus token data whose expiryDate and type stay raw
 * strings. The companion object turns integer error codes into message string resources.
 */
package ir.mimelin.android.data.remote.model.token

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.R
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.util.Logger

data class MplTokenResponse(
    @SerializedName("success") val isSuccess: Boolean = false,
    @SerializedName("data") val data: Data? = null
) : BaseModel() {

    companion object ErrorMessages {
        // maps an error type code to its message resource, 0 when the code is unknown
        fun getErrorMessageRes(errorType: Int): Int {
            // The code is logged before the lookup, so every call leaves a log line, even for an
            // unknown code.
            Logger.logError("MplTokenResponse , errorType = $errorType")
            // A 0 result is not a valid resource id, so callers must check for it before passing
            // the result to getString.
            return when (errorType) {
                1000 -> {
                    R.string.no_connection_error
                }
                2 -> {
                    R.string.time_out_error
                }
                1001 -> {
                    R.string.server_error
                }
                1002 -> {
                    R.string.network_error
                }
                2334 -> {
                    R.string.device_is_root
                }
                201 -> {
                    R.string.dialog_cancel
                }
                else -> 0
            }
        }
    }

    data class Data(
        @SerializedName("token") val token: String? = null,
        @SerializedName("expiryDate") val expiryDate: String? = null,
        @SerializedName("type") val type: String? = null
    )
}
