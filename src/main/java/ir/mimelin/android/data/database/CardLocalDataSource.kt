/*
 * Implements the card contract over Room, building its databases once when the singleton is
 * constructed. Every read and write goes through the DAO from getCardDao of the database opened
 * under dbName. Each call runs on the caller's thread, because main-thread queries are allowed.
 * Null-safe calls make every operation a no-op, or an empty list for reads, if that database is
 * absent.
 */
package ir.mimelin.android.data.database

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.di.DatabaseInfo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CardLocalDataSource @Inject constructor(context: Context, @DatabaseInfo dbName: String) : CardDataSource {

    private var database: AppDatabase? = null
    private var databaseWithCallback: AppDatabase? = null

    init {
        if (this.databaseWithCallback == null) {
            synchronized(AppDatabase::class.java) {
                if (this.databaseWithCallback == null)
                    // fallbackToDestructiveMigration makes Room drop and recreate the tables when
                    // the schema version changes without a migration, so stored cards are lost in
                    // that case.
                    this.databaseWithCallback = Room.databaseBuilder(context, AppDatabase::class.java, dbName)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .addCallback(AppDatabaseCallback())
                            .build()
            }
        }
        // Second instance is in-memory; all card operations use the file-backed one above.
        if (this.database == null) {
            synchronized(AppDatabase::class.java)
            {
                if (this.database == null)
                    this.database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build()
            }
        }
    }


    class AppDatabaseCallback : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
        }
    }


    /**
     * Null rows returned by the DAO are dropped, and a missing database yields a new empty list
     * rather than null.
     */
    override fun getCards(verify: Boolean): List<BankCard> = databaseWithCallback?.getCardDao()?.getCards(verify)?.filterNotNull()
            ?: ArrayList<BankCard>()

    override fun insertCard(card: BankCard) {
        databaseWithCallback?.getCardDao()?.addCard(card)
    }

    override fun insertCards(vararg card: BankCard) {
        // The vararg array is spread back out so the DAO receives the same cards as its own vararg
        // arguments.
        databaseWithCallback?.getCardDao()?.addCards(*card)
    }

    override fun deleteCards(vararg card: BankCard) {
        databaseWithCallback?.getCardDao()?.removeCards(*card)
    }

}
