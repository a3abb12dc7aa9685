/*
 * Serializable charity record filled from JSON fields such as id, name, type, description, link
 * and title, each with a non-null default.
 */
package ir.mimelin.android.data.remote.charity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Charity(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("link")
    val link: String = "",
    @SerializedName("title")
    val title: String = ""

) : Serializable {


    /**
     * Declared in the body rather than the constructor, so it is left out of the data class's
     * equals, hashCode, copy and toString.
     */
    var recurrentPayment: RecurrentPayment? = null

    companion object
}
