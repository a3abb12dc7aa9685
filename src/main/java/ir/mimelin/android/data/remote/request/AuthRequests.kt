/*
 * Builds the body of a password-grant token request. The constructor takes the username and
 * password, and grantType is fixed. toMap returns these together with client_id and client_secret
 * entries, using the OAuth 2.0 form key names.
 */
package ir.mimelin.android.data.remote.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AuthRequests : Serializable {
    class PasswordRequest(username: String, password: String) : Serializable {

        @SerializedName("username")
            private var username: String

        @SerializedName("password")
            private var password: String

        @SerializedName("grant_type")
            private var grantType: String

        init {
            this.username = username
            this.password = password
            // Set here rather than passed in, so every request built by this class asks for the
            // password grant.
            this.grantType = "password"
        }

        fun toMap(): Map<String, String> {
            val map = HashMap<String, String>()
            map["username"] = this.username
            map["password"] = this.password
            map["grant_type"] = this.grantType
            map["client_id"] = "YOUR_CLIENT_ID"
            map["client_secret"] = "YOUR_CLIENT_SECRET"
            return map
        }
    }
}
