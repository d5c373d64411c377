package vt.android.splearn.db;

import android.content.Context;

import app.history.dao.TestHistoryDao;

import c.a.b.a.g.j_2;

import d.t.f_2;

public abstract class AppDatabase extends f_2 {

    public static AppDatabase instance;

    public abstract TestHistoryDao historyDao();

    /**
     * The double check means only one database is ever built, and the application context stops
     * the singleton from holding on to an activity.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    f_2.a builder =
                            j_2.x(context.getApplicationContext(), AppDatabase.class, "german_db");
                    builder.h = true;
                    instance = (AppDatabase) builder.b();
                }
            }
        }
        return instance;
    }
}
