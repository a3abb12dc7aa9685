/*
 * Gson-mapped reply of a version check: a success flag plus a VersionCheck with update and
 * deprecation flags, a message, and url and uri strings. The companion object builds the query
 * parameters for that request.
 */
package ir.mimelin.android.data.model.update

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.BaseModel
import java.io.Serializable

class VersionCheckResponse : BaseModel(), Serializable {
    @SerializedName("success")
    val success = false

    @SerializedName("data")
    val data: VersionCheckData? = null

    inner class VersionCheckData : Serializable {
        @SerializedName("versionCheck")
        val versionCheck: VersionCheck? = null
    }

    inner class VersionCheck : Serializable {
        @SerializedName("update")
        val update = false

        @SerializedName("deprecation")
        val deprecation = false

        @SerializedName("message")
        val message: String? = null

        @SerializedName("url")
        val url: String? = null

        @SerializedName("uri")
        val uri: String? = null
    }

    companion object VersionCheckParams {
        /**
         * A new map is built on every read. The bundle id, build number and version are fixed
         * literals, but the distribution channel comes from a string resource, so Base.instance
         * must be set before the first read.
         */
        val params: Map<String, String>
            get() {
                val params = HashMap<String, String>()
                params["bundleId"] = "ir.mimelin.android"
                params["distributionChannel"] = Base.instance.getString(R.string.distribution_channel)
                params["buildNumber"] = "226"
                params["version"] = "2.2.4"
                return params
            }
    }
}
