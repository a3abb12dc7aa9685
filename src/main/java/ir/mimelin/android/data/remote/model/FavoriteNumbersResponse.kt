/*
 * Gson-mapped response carrying a success flag and, under data, a nullable list of favorite phone
 * numbers; both data and the list stay null when absent.
 */
package ir.mimelin.android.data.remote.model

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel
import java.io.Serializable

class FavoriteNumbersResponse : BaseModel(), Serializable {

    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: FavoriteNumbersData? = null

    class FavoriteNumbersData : Serializable {

        @SerializedName("favoriteNumbers")
        val favoriteNumbers: ArrayList<UserPhoneNumber>? = null
    }
}
