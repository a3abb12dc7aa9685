/*
 * Holds one selectable option: its display texts, server value, checked state and type.
 */
package ir.mimelin.android.data.model2

data class RadioThumbModel(
    val displayText: String = "",
    val displayPrice: String = "",
    val serverValue: String = "",
    var checked: Boolean = false,
    val radioType: Int = 1
) {
    /**
     * serverValue must parse as an Int; integer division by 10 drops the last digit, so "12345"
     * gives "1234".
     */
    val serverValueTens: String get() = (serverValue.toInt() / 10).toString()

    companion object
}
