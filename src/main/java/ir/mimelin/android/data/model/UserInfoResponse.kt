/*
 * Wraps a user-profile reply: JSON "success" becomes success and the "data" object becomes user.
 * user stays null when the reply lacks that object.
 */
package ir.mimelin.android.data.model

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.remote.model.UserProfile

data class UserInfoResponse( @SerializedName("success")
                             val success: Boolean = false,
                             @SerializedName("data")
                             val user: UserProfile? = null) : BaseModel()
