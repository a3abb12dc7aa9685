/*
 * Stores and reads bank cards in the DebitCard SQLite table through Room. The constructor prepares
 * one insert adapter and one delete adapter bound to the given database, and the write methods
 * wrap them in a transaction. getCards runs its own query and maps each row back to a BankCard,
 * pairing columns with properties the same way the insert does.
 */
package ir.mimelin.android.data.database.bank.card;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The card DAO of AppDatabase_Impl over the DebitCard table, in the shape Room generates.
 */
public class QuickAccessDaoImpl implements BankCardRepository {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BankCard> __insertionAdapterOfBankCard;

    private final EntityDeletionOrUpdateAdapter<BankCard> __deletionAdapterOfBankCard;

    public QuickAccessDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE: a card whose id is already stored overwrites that row instead of
        // failing.
        this.__insertionAdapterOfBankCard = new EntityInsertionAdapter<BankCard>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `DebitCard`(`id`,`card_number`,`bank_name`,`owner_name`,`cvv2`,`exp_month`,`exp_year`,`owns_the_card`,`iban`,`nick_name`,`favorite`,`uploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BankCard value) {
                // Parameter numbers follow the column list of the query above, and booleans are
                // stored as 1 or 0; for example, getSelected true binds 1 to owns_the_card.
                stmt.bindString(1, value.getUuid());
                stmt.bindString(2, value.getCardNumber());
                stmt.bindString(3, value.getBankName());
                stmt.bindString(4, value.getHolderName());
                stmt.bindString(5, value.getCvv2());
                stmt.bindString(6, value.getExpiryMonth());
                stmt.bindString(7, value.getExpiryYear());
                stmt.bindLong(8, value.getSelected() ? 1 : 0);
                stmt.bindString(9, value.getAccountNumber());
                stmt.bindString(10, value.getNickname());
                stmt.bindLong(11, value.getVerified() ? 1 : 0);
                stmt.bindLong(12, value.getBlocked() ? 1 : 0);
            }
        };
        // Deletes by id only, so any BankCard carrying a stored card's uuid removes that row.
        this.__deletionAdapterOfBankCard = new EntityDeletionOrUpdateAdapter<BankCard>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `DebitCard` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BankCard value) {
                stmt.bindString(1, value.getUuid());
            }
        };
    }

    @Override
    public void addCard(BankCard model) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBankCard.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void addCards(BankCard... model) {
        __db.beginTransaction();
        try {
            // All cards go in within one transaction, so a failure on any of them leaves none
            // written.
            __insertionAdapterOfBankCard.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void removeCards(BankCard... model) {
        __db.beginTransaction();
        try {
            // A card whose id is not in the table is passed over without an error.
            __deletionAdapterOfBankCard.handleMultiple(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<BankCard> getCards(boolean isOwner) {
        // The pooled query is acquired with room for one argument and must be released after use,
        // which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `DebitCard` WHERE `owns_the_card` = ?", 1);
        _statement.bindLong(1, isOwner ? 1 : 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<BankCard> _result = new ArrayList<BankCard>(_cursor.getCount());
            // An empty match yields an empty list, not null.
            while (_cursor.moveToNext()) {
                final BankCard _item = new BankCard();
                _item.setUuid(_cursor.getString(_cursor.getColumnIndexOrThrow("id")));
                _item.setCardNumber(_cursor.getString(_cursor.getColumnIndexOrThrow("card_number")));
                _item.setBankName(_cursor.getString(_cursor.getColumnIndexOrThrow("bank_name")));
                _item.setHolderName(_cursor.getString(_cursor.getColumnIndexOrThrow("owner_name")));
                _item.setCvv2(_cursor.getString(_cursor.getColumnIndexOrThrow("cvv2")));
                _item.setExpiryMonth(_cursor.getString(_cursor.getColumnIndexOrThrow("exp_month")));
                _item.setExpiryYear(_cursor.getString(_cursor.getColumnIndexOrThrow("exp_year")));
                // Integer columns come back as booleans by comparing with 0, mirroring how bind
                // stored them.
                _item.setSelected(_cursor.getInt(_cursor.getColumnIndexOrThrow("owns_the_card")) != 0);
                _item.setAccountNumber(_cursor.getString(_cursor.getColumnIndexOrThrow("iban")));
                _item.setNickname(_cursor.getString(_cursor.getColumnIndexOrThrow("nick_name")));
                _item.setVerified(_cursor.getInt(_cursor.getColumnIndexOrThrow("favorite")) != 0);
                _item.setBlocked(_cursor.getInt(_cursor.getColumnIndexOrThrow("uploaded")) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on both success and exception, so the cursor is closed and the statement goes
            // back to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
