/*
 * Room-style data access for the TestHistories table. It holds an insertion adapter that writes
 * rows with generated ids and a query that sums question counts over test files matching a LIKE
 * pattern. TopicAdapter casts its DAO to this class to call getTotalQuestions and to reuse its
 * database.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.history.entity.TestHistory;

public final class TestHistoryDaoImpl implements TestHistoryDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<TestHistory> insertionAdapter;

    public TestHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TestHistory>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means an insert whose key conflicts with an existing row overwrites
                // that row.
                return "INSERT OR REPLACE INTO `TestHistories` (`_id`,`test_file`,`num_questions`,`score`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TestHistory value) {
                // 0 becomes NULL through nullif, so the id is generated
                stmt.bindLong(1, 0);
                if (value.test_file == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.test_file);
                }
                stmt.bindLong(3, value.num_questions);
                stmt.bindLong(4, value.score);
            }
        };

    }

    /**
     * Callers pass a LIKE pattern such as "math/algebra%"; SUM without GROUP BY always returns one
     * row, so moveToFirst succeeds even when no row matches.
     */
    public int getTotalQuestions( String test_file){
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select sum (num_questions) from TestHistories  where test_file like ?", 1);
        if (test_file == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, test_file);
        }
        // Room throws here if the call is made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        RoomDatabase _db = database;
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement in finally also happens when
            // the query throws.
            _cursor.close();
            _statement.release();
        }
    }



}
