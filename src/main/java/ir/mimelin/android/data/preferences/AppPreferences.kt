/*
 * Persists session and user state in a private SharedPreferences file named prefFileName, one key
 * per value. Objects such as the profile, settings and recent numbers are serialised with Gson,
 * passed through Utils.encodeBase64 and stored as strings. Their getters reverse this and return
 * null or a fresh default when the key is empty. The recent-number helpers read the stored list,
 * change it and write it back through the usedNumbers setter. This relies on apply() updating the
 * in-memory store at once, so the next read sees the change.
 */
package ir.mimelin.android.data.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import ir.mimelin.android.data.model2.AppSettings
import ir.mimelin.android.data.remote.model.RecentNumbers
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.data.remote.model.UserProfile
import ir.mimelin.android.util.LoggedInMode
import ir.mimelin.android.util.Utils
import ir.mimelin.android.di.PreferenceInfo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppPreferences
@Inject constructor(context: Context, @PreferenceInfo private val prefFileName: String) : Preferences {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)

    companion object {
        private const val loggedInModeKey = "PREF_KEY_USER_LOGGED_IN_MODE"
        private const val userInfoKey = "PREF_KEY_USER_INFO"
        private const val userPhoneKey = "PREF_KEY_USER_PHONE"
        private const val recentNumbersKey = "PREF_KEY_USER_RECENTLY_NUMBERS"
        private const val quickAccessKey = "PREF_KEY_QUICK_ACCESS"
        private const val cardsKey = "PREF_KEY_CARDS"
        private const val settingKey = "PREF_KEY_SETTING"
        private const val uniqueIdKey = "PREF_UNIQUE_ID"
        private const val notificationIdKey = "PREF_NOTIFICATION_ID"

        private const val accessTokenKey = "PREF_KEY_ACCESS_TOKEN"
        private const val refreshTokenKey = "PREF_KEY_REFRESH_TOKEN"
        private const val tokenTypeKey = "PREF_KEY_TOKEN_TYPE"
        private const val lastUpdateMessageKey = "LAST_UPDATE_MESSAGE"
        private const val lastHandshakeKey = "LAST_HANDSHAKE"
        private const val seenUpdateMessageKey = "SEEN_UPDATE_MESSAGE"
        private const val publicKeyKey = "PREF_KEY_PUBLIC_KEY"
    }

    override fun getLoggedInMode(): Int {
        // Falls back to the logged-out mode's type when nothing has been stored, so a fresh
        // install reads as logged out.
        return sharedPreferences.getInt(loggedInModeKey, LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.type)
    }

    override fun setLoggedInMode(mode: LoggedInMode) {
        sharedPreferences.edit().putInt(loggedInModeKey, mode.type).apply()
    }

    // Setting null stores an empty string, which the getter maps back to null; a null from
    // Utils.encodeBase64 is also stored as an empty string.
    override var userInfo: UserProfile?
        get() {
            val userInfo = sharedPreferences.getString(userInfoKey, "")
            if (userInfo == null || userInfo == "") return null
            return Gson().fromJson(Utils.decodeBase64(userInfo), UserProfile::class.java)
        }
        set(value) = sharedPreferences.edit().putString(userInfoKey, if (value != null) Utils.encodeBase64(Gson().toJson(value)) ?: "" else "").apply()


    // A missing or empty entry reads as a new empty RecentNumbers, so callers can append without a
    // null check.
    override var usedNumbers: RecentNumbers
        get() {
            val usedNumbers = sharedPreferences.getString(recentNumbersKey, "")
            if (usedNumbers == null || usedNumbers == "") return RecentNumbers()
            return Gson().fromJson(Utils.decodeBase64(usedNumbers), RecentNumbers::class.java)
        }
        set(value) = sharedPreferences.edit().putString(recentNumbersKey, Utils.encodeBase64(Gson().toJson(value))).apply()

    // Uses the same encoding as userInfo, but an empty entry yields a default AppSettings rather
    // than null.
    override var setting: AppSettings
        get() {
            val _setting = sharedPreferences.getString(settingKey, "")
            if (_setting == "") return AppSettings()
            return Gson().fromJson(Utils.decodeBase64(_setting), AppSettings::class.java)
        }
        set(value) = sharedPreferences.edit().putString(settingKey, Utils.encodeBase64(Gson().toJson(value))).apply()

    // Returns an empty string when no token has been saved.
    fun getAccessToken(): String = sharedPreferences.getString(accessTokenKey, "")!!

    override fun setAccessToken(accessToken: String?) = sharedPreferences.edit().putString(accessTokenKey, accessToken).apply()

    fun getTokenType(): String = sharedPreferences.getString(tokenTypeKey, "")!!

    override fun setTokenType(tokenType: String) = sharedPreferences.edit().putString(tokenTypeKey, tokenType).apply()

    override fun setRefreshToken(refreshToken: String) = sharedPreferences.edit().putString(refreshTokenKey, refreshToken).apply()

    override var userPhone: String
        get() = sharedPreferences.getString(userPhoneKey, "")!!
        set(value) = sharedPreferences.edit().putString(userPhoneKey, value).apply()

    // The first read with no stored id generates one with Utils.generateUuid and saves it through
    // the setter, so later reads return that same value.
    override var uniqueId: String
        get() {
            var uid = sharedPreferences.getString(uniqueIdKey, "")
            if (uid == "" || uid == null) {
                uid = Utils.generateUuid()
                uniqueId = uid
            }
            return uid
        }
        set(value) = sharedPreferences.edit().putString(uniqueIdKey, value).apply()

    override fun setNotificationId(id: String) {
        sharedPreferences.edit().putString(notificationIdKey, id).apply()
    }

    override fun getNotificationId(): String = sharedPreferences.getString(notificationIdKey, "")!!

    // The number is skipped when it matches the user's own phone, any favourite in the stored
    // profile, or any recent entry, so this method never adds a duplicate. Matching compares
    // phoneNumber only.
    override fun addRecentNumber(number: UserPhoneNumber) {
        val recent = this.usedNumbers
        val user = this.userInfo

        var exists = number.phoneNumber == this.userPhone
        user?.favoriteNumbers?.forEach {
            if (number.phoneNumber == it.phoneNumber) {
                exists = true
            }
        }
        recent.recentNumbers.forEach {
            if (it.phoneNumber == number.phoneNumber) {
                exists = true
            }
        }
        if (exists) {
            return
        }
        // At ten entries, the oldest (index 0) is removed before the append, so the list stays at ten.
        if (recent.recentNumbers.size == 10)
            recent.recentNumbers.removeAt(0)
        recent.recentNumbers.add(number)
        // Each getter call decodes a new object, so writing back through the setter is what
        // persists the change.
        this.usedNumbers = recent
    }

    // Removes one entry whose phoneNumber matches; if several match, the loop keeps the last
    // index, so only that one goes. Returns false and writes nothing when no entry matches.
    override fun removeRecentNumber(number: UserPhoneNumber): Boolean {
        val recent = this.usedNumbers
        var indexToDelete = -1
        recent.recentNumbers.forEachIndexed { index, it ->
            if (it.phoneNumber == number.phoneNumber) {
                indexToDelete = index
            }
        }

        if (indexToDelete != -1) {
            recent.recentNumbers.removeAt(indexToDelete)
            this.usedNumbers = recent
        } else {
            return false
        }
        return true
    }

    // Joins type and token with one space, so "Bearer" and "abc" give "Bearer abc". With nothing
    // stored, the result is a single space.
    fun getAuthorizationHeader() = "%s %s".format(getTokenType(), getAccessToken())

}
