/*
 * Room database declaration that hands out the bank-card DAO to the card data source.
 */
package ir.mimelin.android.data.database

import android.arch.persistence.room.RoomDatabase
import ir.mimelin.android.data.database.bank.card.BankCardRepository

abstract class AppDatabase : RoomDatabase() {


    abstract fun getCardDao(): BankCardRepository
}
