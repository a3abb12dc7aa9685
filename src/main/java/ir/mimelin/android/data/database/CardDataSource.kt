/*
 * Contract for reading, inserting and deleting bank cards, implemented by CardLocalDataSource over
 * Room.
 */
package ir.mimelin.android.data.database

import ir.mimelin.android.data.database.bank.card.BankCard

interface CardDataSource {

    fun getCards(verify: Boolean): List<BankCard>

    fun insertCard(card: BankCard)

    fun insertCards(vararg card: BankCard)

    fun deleteCards(vararg card: BankCard)

}
