/*
 * Wraps a reply carrying one link: the JSON "data" object becomes UrlData and its "url" string
 * becomes url. Either stays null when missing.
 */
package ir.mimelin.android.data.remote.response.link

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel
import java.io.Serializable

class UrlResponse : BaseModel() {

    @SerializedName("data")
    var data: UrlData? = null

    class UrlData: Serializable {
        @SerializedName("url")
        var url: String? = null
    }
}
