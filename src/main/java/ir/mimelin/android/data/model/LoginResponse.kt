/*
 * Holds the tokens Gson reads from a login reply, mapping the snake_case keys to Kotlin names.
 * Each field defaults to empty, but a JSON null still arrives as null.
 */
package ir.mimelin.android.data.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("access_token")
    val accessToken: String? = "",
    @SerializedName("refresh_token")
    val refreshToken: String? = "",
    @SerializedName("expires_in")
    val expireIn: String? = "",
    @SerializedName("token_type")
    val tokenType: String? = ""
) : BaseModel()
