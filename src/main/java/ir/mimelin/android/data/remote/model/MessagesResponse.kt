/*
 * Gson model of a message list in which reading the list or any string field replaces a null with
 * an empty value and keeps it, so callers never see null there. The private setters leave writes
 * to Gson's reflection and to those getters.
 */
package ir.mimelin.android.data.remote.model

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.util.Utils
import java.io.Serializable

class MessagesResponse : BaseModel(), Serializable {

    @SerializedName("data")
    val data: MessagesData? = null

    class MessagesData : Serializable {

        @SerializedName("messages")
        var messages: ArrayList<Message>? = null
            get() {
                // The new list is stored in the backing field, so later reads return the same
                // instance.
                if (field == null) field = ArrayList()
                return field
            }
            private set
    }

    class Message : Serializable {

        @SerializedName("identifier")
        var identifier: String? = null
            get() {
                if (field == null) field = ""
                return field
            }
            private set

        @SerializedName("time")
        var time: String? = null
            get() {
                if (field == null) field = ""
                return field
            }
            private set

        @SerializedName("title")
        var title: String? = null
            get() {
                if (field == null) field = ""
                return field
            }
            private set

        @SerializedName("body")
        var body: String? = null
            get() {
                if (field == null) field = ""
                return field
            }
            private set

        @SerializedName("isRead")
        var isRead: Boolean = false

        /**
         * Reads time through its getter, which turns null into an empty string, and passes that to
         * Utils.formatDateTime.
         */
        val formattedTime: String?
            get() = if (time != null) {
                Utils.formatDateTime(time!!)
            } else {
                null
            }
    }
}
