/*
 * Gson model of a transaction listing reply: a success flag and optional data holding a list of
 * transactions and a separately reported total count.
 */
package ir.mimelin.android.data.transaction

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel

data class TransactionResponse(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("data")
    val data: Data? = null
) : BaseModel() {

    data class Data(
        @SerializedName("transactions")
        val transactions: ArrayList<Transaction> = ArrayList(),

        @SerializedName("totalTransactionsCount")
        val totalTransactionsCount: Int = 0
    )
}
