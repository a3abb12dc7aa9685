/*
 * Models a recurrent payment read from JSON, with its period, rial amount and notification
 * switches. The nested transaction and its charity reference are private. They are reached only
 * through getters that create an empty object on first access when Gson left them null. A chain
 * such as getTransaction().getCharity().getId() therefore returns an empty string instead of
 * failing on null.
 */
package ir.mimelin.android.data.remote.charity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RecurrentPayment : Serializable {

    @SerializedName("id")
     var id: String?=null

    @SerializedName("period")
     var period: Int = 0

    @SerializedName("priceRial")
     var priceRial: Int = 0

    /**
     * Integer division drops the remainder: 12345 rials gives 1234 toman.
     */
    val priceToman: Int
        get() = priceRial / 10

    @SerializedName("notifyOnPayment")
     var notifyOnPayment: Boolean = false

    @SerializedName("notifyOnLowCredit")
     var notifyOnLowCredit: Boolean = false

    @SerializedName("transaction")
    private var transaction: Transaction? = null

    fun getTransaction(): Transaction {
        if (transaction == null) {
            transaction = Transaction()
        }
        return transaction!!
    }

    class Transaction : Serializable {
        @SerializedName("charity")
        private var charity: CharityRef? = null

         fun getCharity(): CharityRef {
            if (charity == null)
                charity = CharityRef()

            return charity!!
        }
    }

    class CharityRef : Serializable {
        @SerializedName("id")
        private var id: String? = null

        /**
         * The empty string is stored back into id, so later calls skip the null branch.
         */
        fun getId(): String {
            if (id == null)
                id = ""

            return id!!
        }

    }
}
