/*
 * Names three login states, each carrying a fixed integer type code from 0 to 2.
 */
package ir.mimelin.android.util

enum class LoggedInMode constructor(val type: Int) {
    LOGGED_IN_MODE_LOGGED_OUT(0),
    LOGGED_IN_MODE_GUEST(1),
    LOGGED_IN_MODE_SERVER(2)
}
