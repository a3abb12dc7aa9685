/*
 * Gson response with a success flag and an optional data block whose list of Transaction shortcuts
 * defaults to empty; data itself defaults to null.
 */
package ir.mimelin.android.data.remote.model

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.transaction.Transaction

data class ShortcutsResponse(
        @SerializedName("success")
        val success: Boolean = false,
        @SerializedName("data")
        val data: Data? = null
) : BaseModel() {
    data class Data(
            @SerializedName("shortcuts")
            val shortcuts: ArrayList<Transaction> = ArrayList()
    )
}
