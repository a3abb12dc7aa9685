/*
 * Contract for adding and removing bank cards and for listing them by whether the user owns them.
 */
package ir.mimelin.android.data.database.bank.card

interface BankCardRepository {
    fun addCard(model: BankCard)
    fun addCards(vararg model: BankCard)
    fun removeCards(vararg model: BankCard)
    fun getCards(isOwner: Boolean): List<BankCard?>?
}
