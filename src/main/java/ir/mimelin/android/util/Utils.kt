package ir.mimelin.android.util

import android.app.Activity
import android.app.Dialog
import android.util.Base64
import android.widget.ProgressBar
import java.math.BigInteger
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

typealias CurrencyFormatter = Utils.CurrencyFormatter

typealias SchedulerProvider = SchedulerTransformer

object Utils {

    @JvmStatic
    fun generateUuid(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun encodeBase64(text: String): String? =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    @JvmStatic
    fun decodeBase64(text: String?): String =
        String(Base64.decode(text ?: "", Base64.NO_WRAP), Charsets.UTF_8)

    /** Thousands grouped with commas: 1250000 gives "1,250,000"; null gives "0". */
    @JvmStatic
    fun formatNumber(number: Long?): String = CurrencyFormatter.formatNumber(number)

    /** Parses [date] with [pattern]; 0 when it doesn't parse. */
    @JvmStatic
    fun parseDateToMillis(date: String?, pattern: String): Long = try {
        SimpleDateFormat(pattern, Locale.US).parse(date ?: "")?.time ?: 0L
    } catch (e: Exception) {
        0L
    }

    /**
     * Date and time for display, from epoch milliseconds or an ISO-8601 / "yyyy-MM-dd HH:mm:ss"
     * date; text that is neither comes back unchanged.
     */
    @JvmStatic
    fun formatDateTime(date: String): String {
        val millis = date.toLongOrNull()
            ?: listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
                .map { parseDateToMillis(date, it) }.firstOrNull { it != 0L }
            ?: return date
        return SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(Date(millis))
    }

    /** An Iranian mobile number: 09xxxxxxxxx, or with +98 / 0098 / 98 in place of the 0. */
    @JvmStatic
    fun isValidMobileNumber(number: CharSequence?): Boolean =
        number != null && Regex("^(\\+98|0098|98|0)?9\\d{9}$").matches(number.toString().normalizeDigits())

    /** An Iranian landline number with its area code: 0 followed by ten digits, not a mobile. */
    @JvmStatic
    fun isValidLandlineNumber(number: CharSequence?): Boolean =
        number != null && Regex("^0[1-8]\\d{9}$").matches(number.toString().normalizeDigits())

    @JvmStatic
    fun isValidPhoneNumber(number: CharSequence?): Boolean =
        isValidMobileNumber(number) || isValidLandlineNumber(number)

    /** An IBAN "IR" + 24 digits whose ISO 13616 check (mod 97) holds. */
    @JvmStatic
    fun isValidSheba(sheba: String?): Boolean {
        val iban = sheba?.replace(" ", "")?.normalizeDigits()?.toUpperCase(Locale.US) ?: return false
        if (!Regex("^IR\\d{24}$").matches(iban)) return false
        val moved = iban.substring(4) + "1827" + iban.substring(2, 4)
        return BigInteger(moved).mod(BigInteger.valueOf(97)).toInt() == 1
    }

    /** Card number in groups of four: "6037991234567890" gives "6037-9912-3456-7890". */
    @JvmStatic
    fun formatCardNumber(cardNumber: String?): String =
        (cardNumber ?: "").replace("-", "").chunked(4).joinToString("-")

    @JvmStatic
    fun createLoadingDialog(activity: Activity): Dialog {
        val dialog = Dialog(activity)
        dialog.setContentView(ProgressBar(activity))
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    object CurrencyFormatter {
        @JvmStatic
        fun formatNumber(number: Long?): String = DecimalFormat("#,###", java.text.DecimalFormatSymbols(Locale.US)).format(number ?: 0L)
    }
}
