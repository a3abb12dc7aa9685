/*
 * Gson model of an invitees list nested as data.info.invitees, each entry giving a name, a count
 * of level-one invitees and a credit amount; every level may be null.
 */
package ir.mimelin.android.data.remote.model

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.BaseModel
import java.io.Serializable

open class InviteesResponse : BaseModel(), Serializable {

    @SerializedName("data")
    val data: InviteesData? = null

    inner class InviteesData : Serializable {

        @SerializedName("info")
        val info: InviteesInfo? = null
    }

    inner class InviteesInfo : Serializable {

        @SerializedName("invitees")
        val invitees: ArrayList<InviteeItem>? = null
    }

    /**
     * The credit getter uses integer division, so a stored 1235 reads back as 123.
     */
    class InviteeItem : Serializable {

        @SerializedName("name")
        val name: String? = null

        @SerializedName("levelOneInviteesCount")
        val levelOneInviteesCount: Int = 0

        // Stored in rials, returned divided by ten
        @SerializedName("creditRialFromThisUser")
        val creditRialFromThisUser: Long = 0
            get() = field / 10
    }

}
