/*
 * Maps each credit type to a lowercase string key through toString, and localize turns such a key
 * back into display text from app resources.
 */
package ir.mimelin.android.helper

import ir.mimelin.android.Base
import ir.mimelin.android.R

enum class CreditType constructor(private val value: String) {
    PARSIAN_MPL("parsianMPL"), PARSIAN("parsian"), CREDIT("credit");

    override fun toString(): String {
        return this.value
    }

    companion object {
        fun localize(name: String): String {
            // Matching is against the keys, so a constant name like "CREDIT" or any unknown text
            // gives an empty string; both Parsian keys share one label.
            return when (name) {
                PARSIAN_MPL.toString() -> Base.get().getString(R.string.parsian)
                PARSIAN.toString() -> Base.get().getString(R.string.parsian)
                CREDIT.toString() -> Base.get().getString(R.string.credit)
                else -> ""
            }
        }
    }
}
