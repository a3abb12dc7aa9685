/*
 * Serializable bank account record with an IBAN and owner names, plus derived display text read
 * from Android string arrays through Base.instance; the companion maps an IBAN to an English bank
 * name.
 */
package ir.mimelin.android.data.remote.model

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import java.io.Serializable

open class IbanAccount(
        @SerializedName("iban")
        val iban: String,
        @SerializedName("fname")
        val firstName: String,
        @SerializedName("lname")
        val lastName: String,
        @SerializedName("bank")
        val bank: String
) : Serializable {

    val fullName: String
        get() = "$firstName $lastName"

    val bankNameFa: String
        get() {
            val englishNames = Base.instance.resources.getStringArray(R.array.bank_list_en)
            val bankIndex = englishNames.indexOf(bank)

            // indexOf returns -1 for an unknown bank, so the Persian list, read at the same index
            // as bank_list_en, is used only on a match.
            return if (bankIndex in englishNames.indices)
                Base.instance.resources.getStringArray(R.array.bank_list_fa)[bankIndex]
            else
                "error"
        }

    val summary: String
        get() = "$fullName\n$bankNameFa\n$iban"

    /**
     * Drops the first two characters, so "IR" plus digits yields just the digits; two characters
     * or fewer give an empty string.
     */
    val ibanDigits: String
        get() = if (iban.length > 2) iban.substring(2) else ""

    companion object IbanHelper {
        fun getBankNameFromSheba(sheba: String): String? {
            // Skips "IR" and the two characters after it, or just two characters otherwise, then
            // takes the next three as the bank code; shorter input makes substring throw.
            val i = if (sheba.startsWith("IR")) 4 else 2
            val ibanNumbers = sheba.substring(i, i + 3)
            val ibanArray = Base.instance.resources.getStringArray(R.array.sheba_code)
            val ibanIndex = ibanArray.indexOf(ibanNumbers)

            return if (ibanIndex in ibanArray.indices)
                Base.instance.resources.getStringArray(R.array.bank_list_en)[ibanIndex]
            else {
                null
            }
        }
    }
}
