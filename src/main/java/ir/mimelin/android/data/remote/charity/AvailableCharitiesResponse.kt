/*
 * Maps a charity-list reply in two levels: the top object holds the success flag and an optional
 * data object, and Data holds the "charities" array as Charity items.
 */
package ir.mimelin.android.data.remote.charity

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel

data class AvailableCharitiesResponse(@SerializedName("success")
                                      val isSuccess: Boolean = false,
                                      @SerializedName("data")
                                      val data: Data? = null) : BaseModel() {

    /**
     * The list starts empty, so a Data object without a "charities" key still yields a usable
     * list.
     */
    data class Data(@SerializedName("charities")
                    val charities: ArrayList<Charity> = ArrayList())
}
