package vt.android.splearn.db;

import android.content.Context;

import app.history.dao.TestHistoryDao;
import app.history.dao.TestHistoryDaoImpl;

import d.t.e_2;
import d.t.f_2;
import d.t.g_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
    public volatile TestHistoryDao historyDao;

    @Override
    public d.v.a.c_2 f(d.t.a configuration) {
        // The 1 is the schema version. The first hash passed along must match the one written into
        // room_master_table below, so a schema change has to update both.
        g_2 _openCallback = new g_2(configuration, new g_2.a(1) {
            @Override
            public void a(d.v.a.b _db) {
                ((d.v.a.f.a)_db).b.execSQL("CREATE TABLE IF NOT EXISTS `TestHistories` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `test_file` TEXT, `num_questions` INTEGER NOT NULL, `score` INTEGER NOT NULL)");
                ((d.v.a.f.a)_db).b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TestHistories_test_file` ON `TestHistories` (`test_file`)");
                ((d.v.a.f.a)_db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((d.v.a.f.a)_db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9080f0c17729b818ee0b8ede761237c')");
            }

            @Override
            public void b(d.v.a.b _db) {
                ((d.v.a.f.a)_db).b.execSQL("DROP TABLE IF EXISTS `TestHistories`");
                List<f_2.b> callbacks = AppDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        // registered callbacks have nothing to run here
                    }
                }
            }

            @Override
            public void c(d.v.a.b _db) {
                List<f_2.b> callbacks = AppDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        // registered callbacks have nothing to run here
                    }
                }
            }

            @Override
            public void d(d.v.a.b _db) {
                // The open database is stored in a_4 and passed to i before any registered
                // callback receives it.
                AppDatabase_Impl.this.a_4 = _db;
                AppDatabase_Impl.this.i(_db);
                List<f_2.b> callbacks = AppDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        callbacks.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e(d.v.a.b _db) {
            }

            @Override
            public void f(d.v.a.b _db) {
                d.t.l.b.a(_db);
            }

            @Override
            public g_2.b g(d.v.a.b _db) {
                final HashMap<String, d.t.l.c_2.a> _columnsTestHistories = new HashMap<String, d.t.l.c_2.a>(4);
                // Only _id is part of the primary key, at position 1, and test_file is the only
                // column that may be null.
                _columnsTestHistories.put("_id", new d.t.l.c_2.a("_id", "INTEGER", true, 1, null, 1));
                _columnsTestHistories.put("test_file", new d.t.l.c_2.a("test_file", "TEXT", false, 0, null, 1));
                _columnsTestHistories.put("num_questions", new d.t.l.c_2.a("num_questions", "INTEGER", true, 0, null, 1));
                _columnsTestHistories.put("score", new d.t.l.c_2.a("score", "INTEGER", true, 0, null, 1));
                final HashSet<d.t.l.c_2.b> _foreignKeysTestHistories = new HashSet<d.t.l.c_2.b>(0);
                final HashSet<d.t.l.c_2.d_2> _indicesTestHistories = new HashSet<d.t.l.c_2.d_2>(1);
                _indicesTestHistories.add(new d.t.l.c_2.d_2("index_TestHistories_test_file", true, Arrays.asList("test_file")));
                final d.t.l.c_2 _infoTestHistories = new d.t.l.c_2("TestHistories", _columnsTestHistories, _foreignKeysTestHistories, _indicesTestHistories);
                final d.t.l.c_2 _existingTestHistories = d.t.l.c_2.a(_db, "TestHistories");
                if (!_infoTestHistories.equals(_existingTestHistories)) {
                    return new g_2.b(false, "TestHistories(vt.android.splearn.db.entity.TestHistory).\n"
                            + " Expected:\n" + _infoTestHistories + "\n"
                            + " Found:\n" + _existingTestHistories);
                }
                return new g_2.b(true, null);
            }
        }, "d9080f0c17729b818ee0b8ede761237c", "9e69b8d78aff874f73002079242853c5");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A configuration without a context cannot open the database file, so this fails early.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return new d.v.a.f.c_2(_context, _name, _openCallback);
    }

    @Override
    public e_2 e() {
        // There are no shadow tables or views, and TestHistories is the only table name handed to
        // e_2.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new e_2(this, _shadowTablesMap, _viewTables, "TestHistories");
    }

    @Override
    public TestHistoryDao historyDao() {
        // The double check under this instance's lock means one TestHistoryDaoImpl is shared, and
        // the volatile field lets other threads see it once it is assigned.
        if (historyDao != null) {
            return historyDao;
        } else {
            synchronized(this) {
                if(historyDao == null) {
                    historyDao = new TestHistoryDaoImpl(this);
                }
                return historyDao;
            }
        }
    }
}
