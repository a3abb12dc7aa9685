/*
 * Holds the given recently used numbers, or a new empty list.
 */
package ir.mimelin.android.data.remote.model

open class RecentNumbers(
        recentlyUsedNumbers: ArrayList<UserPhoneNumber> = ArrayList()
) {

    val recentNumbers = recentlyUsedNumbers
}
