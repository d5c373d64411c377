/*
 * Room database for the single TestHistories table. createOpenHelper supplies callbacks that
 * create the schema at version 1, record the identity string, validate an existing schema and set
 * up the invalidation tracker on open. createInvalidationTracker names the table to watch,
 * clearAllTables empties it inside a transaction, and historyDao lazily builds the one
 * TestHistoryDaoImpl that callers share.
 */
package vt.android.splearn.db;

import android.content.Context;

import app.history.dao.TestHistoryDao;
import app.history.dao.TestHistoryDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile so the unlocked read in historyDao sees a DAO fully built inside the synchronized
     * block.
     */
    public volatile TestHistoryDao historyDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // test_file is the only nullable column; _id is assigned by SQLite, while
                // num_questions and score must be given on every insert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TestHistories` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `test_file` TEXT, `num_questions` INTEGER NOT NULL, `score` INTEGER NOT NULL)");
                // Allows at most one row per non-null test_file, since SQLite unique indexes
                // accept several NULLs.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TestHistories_test_file` ON `TestHistories` (`test_file`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The string stored here is the same one passed to RoomOpenHelper below as the
                // first hash, which compares it with this row when the database opens.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9080f0c17729b818ee0b8ede761237c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only TestHistories is dropped; room_master_table is kept.
                _db.execSQL("DROP TABLE IF EXISTS `TestHistories`");
                List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        // registered callbacks have nothing to run here
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        // registered callbacks have nothing to run here
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored in mDatabase and passed to the invalidation tracker
                // before any registered callback receives it.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        callbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsTestHistories = new HashMap<String, TableInfo.Column>(4);
                // The arguments mirror the CREATE TABLE above: the boolean is NOT NULL and the
                // next number is the primary-key position, so only _id has 1; any difference from
                // the created table makes validation fail.
                _columnsTestHistories.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsTestHistories.put("test_file", new TableInfo.Column("test_file", "TEXT", false, 0, null, 1));
                _columnsTestHistories.put("num_questions", new TableInfo.Column("num_questions", "INTEGER", true, 0, null, 1));
                _columnsTestHistories.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTestHistories = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTestHistories = new HashSet<TableInfo.Index>(1);
                _indicesTestHistories.add(new TableInfo.Index("index_TestHistories_test_file", true, Arrays.asList("test_file")));
                final TableInfo _infoTestHistories = new TableInfo("TestHistories", _columnsTestHistories, _foreignKeysTestHistories, _indicesTestHistories);
                // Reads the live schema of TestHistories from the open database for comparison.
                final TableInfo _existingTestHistories = TableInfo.read(_db, "TestHistories");
                // A mismatch returns false with both descriptions, and RoomOpenHelper then refuses
                // to open the database with that message.
                if (!_infoTestHistories.equals(_existingTestHistories)) {
                    return new RoomOpenHelper.ValidationResult(false, "TestHistories(vt.android.splearn.db.entity.TestHistory).\n"
                            + " Expected:\n" + _infoTestHistories + "\n"
                            + " Found:\n" + _existingTestHistories);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d9080f0c17729b818ee0b8ede761237c", "9e69b8d78aff874f73002079242853c5");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // Checked before the factory is called, so no helper is created without a context.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The helper comes from the configuration's factory and uses the configuration's name,
        // with the callback above handling create, open and validation.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
                .name(_name).callback(_openCallback).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, and TestHistories is the only table name handed to
        // the tracker.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only TestHistories is tracked, so observers hear about changes to that table alone.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TestHistories");
    }

    @Override
    public void clearAllTables() {
        // The writable database is fetched before the transaction starts; endTransaction in
        // finally commits the DELETE only if setTransactionSuccessful was reached, otherwise it
        // rolls back.
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            _db.execSQL("DELETE FROM `TestHistories`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public TestHistoryDao historyDao() {
        // Fast path without the lock once the DAO exists.
        if (historyDao != null) {
            return historyDao;
        } else {
            synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from
                // building two DAOs; TestResultActivity's cast to TestHistoryDaoImpl relies on the
                // type created here.
                if(historyDao == null) {
                    historyDao = new TestHistoryDaoImpl(this);
                }
                return historyDao;
            }
        }
    }
}
