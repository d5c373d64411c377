/*
 * Hands out one Room database, kept in instance and built on first call under a class lock, using
 * the application context and the file name "german_db".
 */
package vt.android.splearn.db;

import android.content.Context;

import app.history.dao.TestHistoryDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;

    public abstract TestHistoryDao historyDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<AppDatabase> builder =
                            Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "german_db");
                    // Allows queries on the main thread, which the result screen's insert in
                    // onCreate depends on.
                    builder.allowMainThreadQueries();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
