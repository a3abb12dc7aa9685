/*
 * Gson-mapped package catalogue: categories, each with a period and a list of packages. Prices
 * arrive as rial strings, and Category.minPrice and Package.getPrice expose them divided by 10.
 * Both selection flags are @Transient, so Gson and Java serialization skip them, and they come
 * back false after deserialization.
 */
package ir.mimelin.android.data.bills

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel
import java.io.Serializable

class PackagesResponse : BaseModel(), Serializable {
    @SerializedName("data")
    val data: Categories? = null

    class Categories : Serializable {
        @SerializedName("categories")
        val categories: ArrayList<Category>? = null
    }

    class Category : Serializable {
        @SerializedName("period")
        val period: String? = null

        @SerializedName("packages")
        val packages: ArrayList<Package> = ArrayList()

        @Transient
        private var selected = false

        /**
         * Prices are divided by 10 with the remainder dropped, so "125005" gives 12500. Packages
         * with a null price are skipped.
         */
        val minPrice: String?
            get() {
                //in case we have no package in this category
                if (packages.isEmpty()) return null
                // The minimum starts from the first non-null price, so the loop has a real value
                // to compare against. If every price is null, min stays 0 and "0" is returned.
                // Prices "125005" and "99990" give 12500 and 9999, so the result is "9999". toInt
                // throws NumberFormatException on a non-numeric price, since nothing here catches
                // it.
                var min = packages.firstNotNullOfOrNull { it.getPriceWithTaxRial() }?.toInt()?.div(10) ?: 0
                for (item in packages) {
                    item.getPriceWithTaxRial()?.let {
                        if (it.toInt() / 10 < min) min = it.toInt() / 10
                    }

                }
                return min.toString()
            }

        var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }

    class Package : Serializable {
        @SerializedName("volume")
        private val volume: String = ""

        @SerializedName("nightly_volume")
        private val nightlyVolume: String = ""

        @SerializedName("operator")
        private val operator: String = ""

        @SerializedName("period")
        private val period: String = ""

        @SerializedName("priceWithTaxRial")
        private val priceWithTaxRialText: String? = ""

        @SerializedName("title")
        private val title: String = ""

        @SerializedName("type")
        private val type: String = ""

        @SerializedName("id")
        private val id: String = ""

        @Transient
        private var selected = false

        fun getPriceWithTaxRial(): String? = priceWithTaxRialText

        fun getTitle(): String = title

        fun getId(): String = id

        /**
         * Parses as Long and catches NumberFormatException. "125005" gives 12500, a null price
         * gives null, and a non-numeric string gives 0 instead of throwing.
         */
        fun getPrice(): Long? = try {
            priceWithTaxRialText?.let { it.toLong() / 10 }
        } catch (e: NumberFormatException) {
            0
        }

        var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }
}
