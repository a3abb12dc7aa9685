/*
 * Combines the API, preference and card database contracts into one type, and adds session
 * operations: saving or clearing a login session and checking guest or server mode.
 */
package ir.mimelin.android.data

import ir.mimelin.android.data.api.ApiService
import ir.mimelin.android.data.database.CardDataSource
import ir.mimelin.android.data.preferences.Preferences
import ir.mimelin.android.util.LoggedInMode

interface DataManager : ApiService, Preferences, CardDataSource {

    fun saveSession(
        loggedInMode: LoggedInMode,
        accessToken: String,
        refreshToken: String,
        tokenType: String
    )

    fun clearSession()

    fun isGuestMode(): Boolean

    fun isServerMode(): Boolean
}
