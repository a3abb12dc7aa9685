/*
 * Builds a new list of four fixed charity ids on each call, so callers may change it freely.
 */
package ir.mimelin.android.data.api

object CharityIds {
    fun getCharityIds(): ArrayList<Int> {
        val charityIds = ArrayList<Int>()
        charityIds.add(53105)
        charityIds.add(53106)
        charityIds.add(55102)
        charityIds.add(55206)
        return charityIds
    }

}
