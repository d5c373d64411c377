/*
 * Splash screen that seeds the test history database on a background thread, types the app name
 * into a Typewriter view, and opens MainActivity 3.5 seconds after each resume. The launch is a
 * delayed post on a static handler, and both onPause and onDestroy cancel it. Leaving the screen
 * early therefore stops the launch, and returning restarts the full delay. Nothing ties the launch
 * to the seeding thread finishing.
 */
package vt.android.splearn.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.LessonCatalog;
import app.history.dao.TestHistoryDaoImpl;
import app.history.entity.TestHistory;

import java.util.ArrayList;

import vt.android.splearn.R;
import vt.android.splearn.db.AppDatabase;
import vt.android.splearn.views.Typewriter;

public class SplashScreen extends AppCompatActivity {

  public String tag = SplashScreen.class.getSimpleName();

  public static final Handler handler = new Handler();

  @Override
  public void onBackPressed() {
    // avoid exit splash screen.
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash_screen);

    new Thread(new Runnable() {
      @Override
      public void run() {
        long s = System.currentTimeMillis();
        AppDatabase database = AppDatabase.getInstance(SplashScreen.this);
        TestHistoryDaoImpl historyDao = (TestHistoryDaoImpl) database.historyDao();
        int totalQuestion = historyDao.getTotalQuestions("/%");
        // Seeding happens only when the history holds no questions for paths matching /%, so later
        // launches skip it. Each lessonFiles row gives a file name in column 0 and its question
        // count as text in column 1; a non-numeric count throws NumberFormatException on this
        // thread.
        if (totalQuestion <= 0) {
          ArrayList<TestHistory> items = new ArrayList<>();
          for (int i = 0; i < LessonCatalog.lessonFiles.length; i++) {
            TestHistory item = new TestHistory();
            item.num_questions = Integer.parseInt(LessonCatalog.lessonFiles[i][1]);
            item.test_file = LessonCatalog.lessonFiles[i][0];
            items.add(item);
          }
          // All rows go in as one transaction, and endTransaction in the finally rolls the insert
          // back if setTransactionSuccessful was never reached.
          historyDao.database.assertNotSuspendingTransaction();
          historyDao.database.beginTransaction();
          try {
            historyDao.insertionAdapter.insert(items);
            historyDao.database.setTransactionSuccessful();
          } finally {
            historyDao.database.endTransaction();
          }
        }
        long e = System.currentTimeMillis();
        Log.d(tag, "Time load default data: " + (e - s));
        Log.d(tag, "run loadDefaultData");
      }
    }).start();

    Typewriter tv = findViewById(R.id.app_name);
    tv.setCharacterDelay(100L);
    // start typing the app name from the beginning
    tv.text = getResources().getString(R.string.app_name);
    tv.charIndex = 0;
    tv.setText("");
    // Clearing pending callbacks before posting keeps only one typeRunnable queued on the view's
    // handler; the first step waits characterDelay, set to 100 ms above.
    tv.handler.removeCallbacks(tv.typeRunnable);
    tv.handler.postDelayed(tv.typeRunnable, tv.characterDelay);
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d(tag, "onResume");
    // Posted on every resume, so the 3500 ms delay restarts each time the screen comes back.
    handler.postDelayed(launchMainRunnable, 3500L);
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.d(tag, "onPause");
    // Cancels the pending launch when the screen leaves the foreground, so MainActivity is not
    // opened from the background.
    handler.removeCallbacks(launchMainRunnable);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d(tag, "onDestroy");
    handler.removeCallbacks(launchMainRunnable);
  }

  public Runnable launchMainRunnable = new Runnable() {
    @Override
    public void run() {
      Intent intent = new Intent(SplashScreen.this, MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      Log.d(tag, "open MainActivity");
      // Finishing the splash screen keeps back in MainActivity from returning to it.
      finish();
    }
  };
}
