/*
 * Gson model of the user profile that nests credit, invitee and message counts as small data
 * classes, next to lists of favorite numbers, IBAN accounts and IDs. Every field has a default, so
 * a missing key keeps it, though a JSON null can still leave a list null.
 */
package ir.mimelin.android.data.remote.model

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.helper.VerificationStatus

open class UserProfile(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("referrer")
        val referrer: String = "",
        @SerializedName("mainReferralLink")
        val mainReferralLink: String = "",
        @SerializedName("credit")
        val credit: UserCredit = UserCredit(),
        @SerializedName("favoriteNumbers")
        var favoriteNumbers: ArrayList<UserPhoneNumber>? = ArrayList(),
        @SerializedName("ibans")
        val ibans: ArrayList<IbanAccount>? = ArrayList(),
        @SerializedName("ids")
        val ids: ArrayList<String>? = ArrayList(),
        @SerializedName("invitees")
        val invitees: Invite = Invite(),
        @SerializedName("messages")
        val messages: Message = Message(),
        @SerializedName("verificationStatus")
        val verificationStatus: String = VerificationStatus.UNVERIFIED.value
) {

    data class UserCredit(
            @SerializedName("current")
            private val _current: Int? = 0,
            @SerializedName("allTime")
            val allTime: Int? = 0,
            @SerializedName("blockedCredit")
            val blockedCredit: Int = 0
    ) {
        // Raw value divided by ten, zero when missing
        val current: Int
            get() = if (_current == null || _current == 0) 0 else _current.div(10)

        /**
         * Prints the raw _current, so a stored 1234 shows as 1234 even though current returns 123.
         */
        override fun toString(): String =
                "UserCredit(current=$_current, allTime=$allTime, blockedCredit=$blockedCredit)"
    }

    /**
     * Counts of direct and all invitees, both 0 when absent.
     */
    data class Invite(
            @SerializedName("direct")
            val direct: Int = 0,
            @SerializedName("all")
            val all: Int = 0
    )

    /**
     * Unread and total message counts, both 0 when absent.
     */
    data class Message(
            @SerializedName("unread")
            val unread: Int = 0,
            @SerializedName("all")
            val all: Int = 0
    )

}
