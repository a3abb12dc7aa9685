/*
 * Gson model of referral invitees split into two nullable lists, one for invitees and one for
 * those tied to deleted refer IDs, each entry with a link and counts.
 */
package ir.mimelin.android.data.remote.model

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel
import java.io.Serializable

open class ReferralInvitesResponse : BaseModel(), Serializable {

    @SerializedName("data")
    val data: ReferralInvitesData? = null

    inner class ReferralInvitesData : Serializable {

        @SerializedName("invitees")
        val invitees: ArrayList<Invite>? = null

        @SerializedName("inviteesForDeletedReferIds")
        val inviteesForDeletedReferIds: ArrayList<Invite>? = null
    }

    data class Invite(
            @SerializedName("referId")
            var referId: String = "",
            @SerializedName("referalLink")
            var referalLink: String = "",
            @SerializedName("directInviteesCount")
            var directInviteesCount: Int = 0,
            @SerializedName("inviteesCount")
            var inviteesCount: Int = 0
    ) : Serializable {

        /**
         * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; it
         * starts at 1.
         */
        var state: Int = 1
    }

}
