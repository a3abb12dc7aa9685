/*
 * Groups the request bodies for sign-up and phone verification. Each class takes its values in the
 * constructor and copies them into Gson-annotated fields. Its toMap returns them as string pairs
 * keyed by the same names as the JSON fields.
 */
package ir.mimelin.android.data.remote.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AccountRequests : Serializable {

    class SignUpRequest(phone: String, password: String, referID: String) : Serializable {

        @SerializedName("phone")
        var phone: String = ""
            private set

        @SerializedName("password")
        var password: String = ""
            private set

        @SerializedName("referid")
        var referId: String = ""
            private set

        /**
         * The constructor parameters are plain parameters, not properties, so this block copies
         * them into the fields whose setters are private.
         */
        init {
            this.phone = phone
            this.password = password
            this.referId = referID
        }

        fun toMap(): Map<String, String> {
            val map = HashMap<String, String>()
            map["phone"] = this.phone
            map["password"] = this.password
            // referid is added only when non-empty: referID "" yields a two-entry map of phone and
            // password, while "abc" yields three entries.
            if (this.referId != "") {
                map["referid"] = this.referId
            }
            return map
        }

        override fun toString(): String {
            return "ServerSignUpRequest(phone='$phone', password='$password', referID='$referId')"
        }
    }

    /**
     * The fields are private with no getters, so besides Gson, toMap is the only way to read phone
     * and code back out.
     */
    class VerifyRequest(phone: String, code: String) : Serializable {
        @SerializedName("phone")
        private var phone: String
        @SerializedName("code")
        private var code: String

        init {
            this.phone = phone
            this.code = code
        }

        fun toMap(): Map<String, String> {
            val map = HashMap<String, String>()
            map["phone"] = this.phone
            map["code"] = this.code
            return map
        }
    }
}
