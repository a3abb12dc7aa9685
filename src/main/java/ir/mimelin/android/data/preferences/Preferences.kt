/*
 * Interface for the app's stored user and session state, implemented by AppPreferences. uniqueId
 * is read-only here although the implementation also has a setter. The token setters have no
 * matching getters in this interface.
 */
package ir.mimelin.android.data.preferences

import ir.mimelin.android.data.model2.AppSettings
import ir.mimelin.android.data.remote.model.RecentNumbers
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.data.remote.model.UserProfile
import ir.mimelin.android.util.LoggedInMode

interface Preferences {
    var userInfo: UserProfile?
    var setting: AppSettings
    var usedNumbers: RecentNumbers

    fun setAccessToken(accessToken: String?): Unit
    fun setRefreshToken(refreshToken: String): Unit
    fun setTokenType(tokenType: String): Unit
    var userPhone: String
    val uniqueId: String

    fun getLoggedInMode(): Int
    fun setLoggedInMode(mode: LoggedInMode): Unit
    fun setNotificationId(id: String): Unit
    fun getNotificationId(): String
    fun addRecentNumber(number: UserPhoneNumber): Unit
    fun removeRecentNumber(number: UserPhoneNumber): Boolean
}
