package ir.mimelin.android.helper

import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.util.normalizeDigits

/** The operator's formatter, also reached as Operator.PersianNameFormatter and Operator.formatter. */
typealias PersianNameFormatter = Operator.PersianNameFormatter

/**
 * The phone operators. [key] is the value the server takes and gives (also read as code, value
 * and providerName); a number's operator comes from its prefix (landlines are Mokhaberat).
 */
enum class Operator(
    val key: String,
    val titleRes: Int,
    val iconRes: Int,
    val simCardTypes: List<SimcardType>?,
    private val prefixes: List<String>
) {
    MCI("mci", R.string.operator_mci, R.drawable.ic_operator_hamrah_aval_24,
        listOf(SimcardType.PREPAID, SimcardType.POSTPAID),
        listOf("0910", "0911", "0912", "0913", "0914", "0915", "0916", "0917", "0918", "0919", "0990", "0991", "0992", "0993", "0994")),
    IRANCELL("irancell", R.string.operator_irancell, R.drawable.ic_operator_irancell_24,
        listOf(SimcardType.PREPAID, SimcardType.POSTPAID),
        listOf("0901", "0902", "0903", "0904", "0905", "0930", "0933", "0935", "0936", "0937", "0938", "0939", "0941")),
    RIGHTEL("rightel", R.string.operator_rightel, R.drawable.ic_operator_rightel_24,
        listOf(SimcardType.PREPAID, SimcardType.POSTPAID),
        listOf("0920", "0921", "0922")),
    MOKHABERAT("mokhaberat", R.string.operator_mokhaberat, R.drawable.ic_mobile_thin_24, null, emptyList());

    val code: String get() = key
    val value: String get() = key
    val providerName: String get() = key
    val operatorId: String get() = key
    val displayName: String get() = Base.get().getString(titleRes)
    /** The operator's colour resource. */
    val color: Int get() = when (this) {
        MCI -> R.color.operator_mci
        IRANCELL -> R.color.operator_irancell
        RIGHTEL -> R.color.operator_rightel
        MOKHABERAT -> R.color.colorBlack87
    }

    enum class SimcardType(val simType: String, val simTypeFa: Int) {
        PREPAID("prepaid", R.string.sim_prepaid),
        POSTPAID("postpaid", R.string.sim_postpaid)
    }

    /** Top-up kinds; [key] is the wire value (also read as value and code). */
    enum class ChargeType(val key: String, val titleRes: Int) {
        NORMAL("normal", R.string.charge_normal),
        AMAZING_IRANCELL("amazing_irancell", R.string.charge_amazing_irancell),
        AMAZING_RIGHTEL("amazing_rightel", R.string.charge_amazing_rightel),
        LADIES("ladies", R.string.charge_ladies),
        YOUNG("young", R.string.charge_young),
        IRANCELL_POSTPAID_BILL("irancell_postpaid_bill", R.string.charge_irancell_postpaid_bill);

        val value: String get() = key
        val code: String get() = key
        val labelRes: Int get() = titleRes

        companion object {
            @JvmStatic
            fun fromValue(value: String?): ChargeType? = values().firstOrNull { it.key == value }
        }
    }

    object PersianNameFormatter {
        /** Persian name of an operator key; "" for an unknown one. */
        @JvmStatic
        fun getPersianName(key: String?): String = fromValue(key)?.let { Base.get().getString(it.titleRes) } ?: ""

        @JvmStatic
        fun fromPhoneNumber(phone: String?): Operator? = Operator.fromPhoneNumber(phone)

        /** The operator key of a phone number; "" when none matches. */
        @JvmStatic
        fun normalize(phone: String?): String = Operator.fromPhoneNumber(phone)?.key ?: ""

        /** The operator key of a provider as given (any case); "" when none matches. */
        @JvmStatic
        fun normalizeProvider(provider: String?): String = fromValue(provider?.toLowerCase())?.key ?: ""

        @JvmStatic
        fun getIconRes(key: String?): Int = fromValue(key)?.iconRes ?: 0

        @JvmStatic
        fun getOperatorCode(phone: String?): String = normalize(phone)

        @JvmStatic
        fun getOperatorIcon(code: String?): Int = getIconRes(code)
    }

    companion object {
        @JvmField
        val formatter = PersianNameFormatter

        /** By prefix after digits are normalised and +98 / 0098 / 98 become 0; null if none. */
        @JvmStatic
        fun fromPhoneNumber(phone: String?): Operator? {
            val number = (phone ?: return null).normalizeDigits().replace(" ", "").replace("-", "")
                .replaceFirst(Regex("^(\\+98|0098|98)"), "0")
            if (number.length == 11 && Regex("^0[1-8]\\d{9}$").matches(number)) return MOKHABERAT
            return values().firstOrNull { op -> op.prefixes.any { number.startsWith(it) } }
        }

        @JvmStatic
        fun findByPhone(phone: String?): Operator? = fromPhoneNumber(phone)

        @JvmStatic
        fun findByPhoneNumber(phone: String?): Operator? = fromPhoneNumber(phone)

        @JvmStatic
        fun fromValue(value: String?): Operator? = values().firstOrNull { it.key == value }

        @JvmStatic
        fun iconFor(operator: Operator?): Int = operator?.iconRes ?: 0

        /** Persian name of an operator key; "" for an unknown one. */
        @JvmStatic
        fun getDisplayName(key: String?): String = PersianNameFormatter.getPersianName(key)
    }
}
