/*
 * Implements the Room database for two tables, quick_access and DebitCard, at schema version 2.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates both tables,
 * and passes it to the configured SQLite helper factory. onOpen stores the opened database and
 * starts invalidation tracking before user callbacks run. The two table names are repeated in
 * createAllTables, dropAllTables, validateMigration, clearAllTables and createInvalidationTracker,
 * so adding or renaming a table means changing all five together. getCardDao lazily builds one DAO
 * over this database and shares it.
 */
package ir.mimelin.android.data.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import ir.mimelin.android.data.database.bank.card.BankCardRepository;
import ir.mimelin.android.data.database.bank.card.QuickAccessDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({ "unchecked", "unused" })
public class AppDatabase_Impl extends AppDatabase {

    // Volatile so that a DAO published inside the synchronized block in getCardDao is seen by
    // threads that read it without taking the lock.
    private volatile BankCardRepository quickAccessDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 passed to the delegate is the schema version; RoomOpenHelper uses it together with
        // the two hash strings at the end of this call to decide between creating, migrating or
        // validating.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only id, access_type and pin are NOT NULL; the other 19 columns accept null. id
                // is AUTOINCREMENT, so inserts may leave it unset.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `quick_access` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `access_type` INTEGER NOT NULL, `pin` INTEGER NOT NULL, `topup_simcard_number` TEXT, `topup_operator` TEXT, `topup_charge_amount` INTEGER, `topup_direct` INTEGER, `topup_amazing` INTEGER, `topup_transferred` INTEGER, `topup_transferred_to` TEXT, `topup_charge_type` TEXT, `net_operator` TEXT, `net_package_id` TEXT, `net_package_name` TEXT, `net_mobile` TEXT, `net_price_rial` TEXT, `net_sim_type` TEXT, `credit_amount_toman` TEXT, `charity_type` INTEGER, `charity_id` TEXT, `charity_name` TEXT, `charity_donation_price_toman` TEXT)");
                // All 12 columns are NOT NULL, and the TEXT primary key id has no autoincrement,
                // so every insert must supply its own id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DebitCard` (`id` TEXT NOT NULL, `card_number` TEXT NOT NULL, `bank_name` TEXT NOT NULL, `owner_name` TEXT NOT NULL, `cvv2` TEXT NOT NULL, `exp_month` TEXT NOT NULL, `exp_year` TEXT NOT NULL, `owns_the_card` INTEGER NOT NULL, `iban` TEXT NOT NULL, `nick_name` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The single row with id 42 holds the identity hash; INSERT OR REPLACE keeps it at
                // one row, and its value matches the first hash string passed to RoomOpenHelper
                // below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8680ac20adf47a495a23545a69101c8c\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `quick_access`");
                _db.execSQL("DROP TABLE IF EXISTS `DebitCard`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered; otherwise each is notified
                // in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database must be stored and the invalidation tracker set up before user
                // callbacks run, so that a callback already sees a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Capacity 22 matches the column count; each Column takes name, SQL type, NOT NULL
                // flag and primary key position.
                final HashMap<String, TableInfo.Column> _columnsQuickAccess = new HashMap<String, TableInfo.Column>(22);
                // Position 1 on id and 0 on every other column means a single-column primary key;
                // any change here must agree with the CREATE statement above.
                _columnsQuickAccess.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsQuickAccess.put("access_type", new TableInfo.Column("access_type", "INTEGER", true, 0));
                _columnsQuickAccess.put("pin", new TableInfo.Column("pin", "INTEGER", true, 0));
                _columnsQuickAccess.put("topup_simcard_number", new TableInfo.Column("topup_simcard_number", "TEXT", false, 0));
                _columnsQuickAccess.put("topup_operator", new TableInfo.Column("topup_operator", "TEXT", false, 0));
                _columnsQuickAccess.put("topup_charge_amount", new TableInfo.Column("topup_charge_amount", "INTEGER", false, 0));
                _columnsQuickAccess.put("topup_direct", new TableInfo.Column("topup_direct", "INTEGER", false, 0));
                _columnsQuickAccess.put("topup_amazing", new TableInfo.Column("topup_amazing", "INTEGER", false, 0));
                _columnsQuickAccess.put("topup_transferred", new TableInfo.Column("topup_transferred", "INTEGER", false, 0));
                _columnsQuickAccess.put("topup_transferred_to", new TableInfo.Column("topup_transferred_to", "TEXT", false, 0));
                _columnsQuickAccess.put("topup_charge_type", new TableInfo.Column("topup_charge_type", "TEXT", false, 0));
                _columnsQuickAccess.put("net_operator", new TableInfo.Column("net_operator", "TEXT", false, 0));
                _columnsQuickAccess.put("net_package_id", new TableInfo.Column("net_package_id", "TEXT", false, 0));
                _columnsQuickAccess.put("net_package_name", new TableInfo.Column("net_package_name", "TEXT", false, 0));
                _columnsQuickAccess.put("net_mobile", new TableInfo.Column("net_mobile", "TEXT", false, 0));
                _columnsQuickAccess.put("net_price_rial", new TableInfo.Column("net_price_rial", "TEXT", false, 0));
                _columnsQuickAccess.put("net_sim_type", new TableInfo.Column("net_sim_type", "TEXT", false, 0));
                _columnsQuickAccess.put("credit_amount_toman", new TableInfo.Column("credit_amount_toman", "TEXT", false, 0));
                _columnsQuickAccess.put("charity_type", new TableInfo.Column("charity_type", "INTEGER", false, 0));
                _columnsQuickAccess.put("charity_id", new TableInfo.Column("charity_id", "TEXT", false, 0));
                _columnsQuickAccess.put("charity_name", new TableInfo.Column("charity_name", "TEXT", false, 0));
                _columnsQuickAccess.put("charity_donation_price_toman", new TableInfo.Column("charity_donation_price_toman", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysQuickAccess = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesQuickAccess = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoQuickAccess = new TableInfo("quick_access", _columnsQuickAccess, _foreignKeysQuickAccess, _indicesQuickAccess);
                // The live schema is read back from SQLite, and any difference in columns, types,
                // nullability or keys throws with both the expected and found layouts in the
                // message.
                final TableInfo _existingQuickAccess = TableInfo.read(_db, "quick_access");
                if (!_infoQuickAccess.equals(_existingQuickAccess)) {
                    throw new IllegalStateException("Migration didn't properly handle quick_access(ir.mimelin.android.data.database.repository.quickaccess.QuickAccess).\n"
                            + " Expected:\n" + _infoQuickAccess + "\n"
                            + " Found:\n" + _existingQuickAccess);
                }
                // DebitCard is checked only after quick_access has passed, so an error names the
                // first table that does not match.
                final HashMap<String, TableInfo.Column> _columnsDebitCard = new HashMap<String, TableInfo.Column>(12);
                _columnsDebitCard.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsDebitCard.put("card_number", new TableInfo.Column("card_number", "TEXT", true, 0));
                _columnsDebitCard.put("bank_name", new TableInfo.Column("bank_name", "TEXT", true, 0));
                _columnsDebitCard.put("owner_name", new TableInfo.Column("owner_name", "TEXT", true, 0));
                _columnsDebitCard.put("cvv2", new TableInfo.Column("cvv2", "TEXT", true, 0));
                _columnsDebitCard.put("exp_month", new TableInfo.Column("exp_month", "TEXT", true, 0));
                _columnsDebitCard.put("exp_year", new TableInfo.Column("exp_year", "TEXT", true, 0));
                _columnsDebitCard.put("owns_the_card", new TableInfo.Column("owns_the_card", "INTEGER", true, 0));
                _columnsDebitCard.put("iban", new TableInfo.Column("iban", "TEXT", true, 0));
                _columnsDebitCard.put("nick_name", new TableInfo.Column("nick_name", "TEXT", true, 0));
                _columnsDebitCard.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
                _columnsDebitCard.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDebitCard = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDebitCard = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDebitCard = new TableInfo("DebitCard", _columnsDebitCard, _foreignKeysDebitCard, _indicesDebitCard);
                final TableInfo _existingDebitCard = TableInfo.read(_db, "DebitCard");
                if (!_infoDebitCard.equals(_existingDebitCard)) {
                    throw new IllegalStateException("Migration didn't properly handle DebitCard(ir.mimelin.android.data.database.repository.debitcard.DebitCard).\n"
                            + " Expected:\n" + _infoDebitCard + "\n"
                            + " Found:\n" + _existingDebitCard);
                }
            }
        }, "8680ac20adf47a495a23545a69101c8c", "9eb48d11977edbace81f3b4b78590895");
        // The database file name and context come from the Room configuration, and _openHelper is
        // installed as the callback so the create, open and validation hooks above run.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    // Room 1.1 asks every database for this: empties both tables in one transaction.
    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread before the database is opened for writing.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `quick_access`");
            _db.execSQL("DELETE FROM `DebitCard`");
            super.setTransactionSuccessful();
        } finally {
            // Because endTransaction runs in finally, a failure in either DELETE rolls back both,
            // since setTransactionSuccessful is then never reached.
            super.endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers are notified only for writes to the tables named here.
        return new InvalidationTracker(this, "quick_access", "DebitCard");
    }

    @Override
    public BankCardRepository getCardDao() {
        // The first check skips the lock once the DAO exists; the second check, inside the lock,
        // stops two threads that both saw null from each creating a QuickAccessDaoImpl.
        if (quickAccessDao != null) {
            return quickAccessDao;
        } else {
            synchronized(this) {
                if(quickAccessDao == null) {
                    quickAccessDao = new QuickAccessDaoImpl(this);
                }
                return quickAccessDao;
            }
        }
    }
}
