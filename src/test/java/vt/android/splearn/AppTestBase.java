/*
 * Base for the Robolectric tests. Before each test it takes the application context, sets the
 * static instances of AppDatabase, LocalQuestionController and AdManager to null, and calls
 * e.c.a.a.b.reset(). It also provides the history DAO, a bounded wait for seeded rows and a helper
 * that advances the main looper.
 */
package vt.android.splearn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.AdManager;
import app.history.dao.TestHistoryDaoImpl;
import vt.android.splearn.controller.LocalQuestionController;
import vt.android.splearn.db.AppDatabase;

/** Clears the app's singletons between tests, which Robolectric keeps in one class loader. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Context context;

    @Before
    public void resetSingletons() {
        context = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        LocalQuestionController.instance = null;
        AdManager.instance = null;
        e.c.a.a.b.reset();
    }

    protected TestHistoryDaoImpl dao() {
        return (TestHistoryDaoImpl) AppDatabase.getInstance(context).historyDao();
    }

    /** Waits for SplashScreen's seeding thread to write its rows. */
    protected void awaitSeeding() throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 s, and returns without error even if no rows
        // appeared, so callers must check the data themselves.
        for (int i = 0; i < 200 && dao().getTotalQuestions("/%") == 0; i++) {
            Thread.sleep(50);
        }
    }

    protected static void idle(long millis) {
        // Advances the paused main looper's clock by millis, running every task that falls due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
