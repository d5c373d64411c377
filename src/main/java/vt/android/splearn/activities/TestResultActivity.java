package vt.android.splearn.activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.LessonCatalog;
import app.history.dao.TestHistoryDao;
import app.history.dao.TestHistoryDaoImpl;
import app.history.entity.TestHistory;
import app.storage.AppPreferences;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import e.f.b.a.a.e_2;
import e.g.a.c_2;
import e.g.a.d_2;

import vt.android.splearn.R;
import vt.android.splearn.db.AppDatabase;

/**
 * Shows a finished test's score, lets the user review, retake or close, and writes the score to
 * the test history as soon as the screen is created.
 */
public class TestResultActivity extends AppCompatActivity{

    public Button  retestButton;
    public Button  reviewButton;
    public Button  closeButton;

    public String  questionPath;
    public String  displayName;
    public TestHistoryDao historyDao;

    public AdView  topAdView;
    public AdView  bottomAdView;

    public e_2 adRequest;
    public boolean             darkTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        darkTheme = AppPreferences.isDarkMode(this.getApplicationContext());

        // The layout follows darkTheme, so both layouts must define every view id looked up below.
        if (!darkTheme) {
            setContentView(R.layout.activity_test_result_light);
        } else {
            setContentView(R.layout.activity_test_result_dark);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Intent intent = getIntent();

        questionPath = intent.getStringExtra("question_path");
        displayName = intent.getStringExtra("display_name");

        ArcProgress arcProgress = findViewById(R.id.arc_progress);
        topAdView = (AdView) findViewById(R.id.adViewTop);
        bottomAdView = (AdView) findViewById(R.id.adViewBottom);
        
        // Ad request
        e_2.a builder = new e_2.a();

        adRequest = new e_2(builder);

        SimpleRatingBar simpleRatingBar = (SimpleRatingBar) findViewById(R.id.myRatingBar);

        // rate is a fraction of 1, and a missing extra counts as 0. For a rate of 0.8 the arc
        // shows 80 and the stars animate to 4.0.
        float rate = getIntent().getFloatExtra("rate", 0);

        arcProgress.setProgress(Math.round(rate * 100));

        // Animate the rating bar up to the achieved rating
        SimpleRatingBar.a ratingAnimation = simpleRatingBar.new a(simpleRatingBar, null);
        ratingAnimation.d = rate * 5; // rating to animate to
        ratingAnimation.b = 1000L; // animation duration
        ratingAnimation.e = 0; // number of repeats of animation
        ratingAnimation.f = ValueAnimator.INFINITE; // animation repeat mode
        ratingAnimation.c = new BounceInterpolator(); // interpolator
        SimpleRatingBar ratingBar = ratingAnimation.a;
        ratingAnimation.d = ratingBar.f(ratingAnimation.d);
        // The animator always starts at 0, so the stars climb from empty to the target each time
        // the screen is created.
        ratingBar.C = ValueAnimator.ofFloat(0.0F, ratingAnimation.d);
        ratingBar.C.setDuration(ratingAnimation.b);
        ratingBar.C.setRepeatCount(ratingAnimation.e);
        ratingBar.C.setRepeatMode(ratingAnimation.f);
        ratingBar.C.addUpdateListener(new c_2(ratingBar));
        Interpolator interpolator = ratingAnimation.c;
        if (interpolator != null) {
            ratingBar.C.setInterpolator(interpolator);
        }
        ratingBar.C.addListener(new d_2(ratingBar));
        ratingBar.C.start();

        retestButton = (Button) findViewById(R.id.btRetest);
        reviewButton = (Button) findViewById(R.id.btReview);
        closeButton = (Button) findViewById(R.id.btClose);

        // The caller reads "data" from the result, where 1 means review the answers.
        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("data", 1);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });

        // Retest reports 2, the same as close, and also opens a new TestContentActivity for the
        // same test before this screen finishes.
        retestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("data", 2);
                setResult(Activity.RESULT_OK,returnIntent);

                // Go to test content activity
                startContentActivity(questionPath, displayName);

                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("data", 2);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });

        // Both counts default to 0 when the extras are missing, so a row of zeros can still be
        // written.
        int score = getIntent().getIntExtra("correct", 0);
        int totalQuestions = getIntent().getIntExtra("total_question", 0);
        historyDao = AppDatabase.getInstance(this).historyDao();
        TestHistory testHistory = new TestHistory();
        // test_file has a unique index, so this path identifies the test's history row.
        testHistory.test_file = questionPath;
        testHistory.score = score;
        testHistory.num_questions = totalQuestions;

        // Store the result in the test history inside a transaction
        TestHistoryDaoImpl historyDaoImpl = (TestHistoryDaoImpl) historyDao;
        historyDaoImpl.database.assertNotSuspendingTransaction();
        historyDaoImpl.database.beginTransaction();
        try {
            // A failed insert throws, so onCreate stops instead of going on without a saved row.
            historyDaoImpl.insertionAdapter.insert(testHistory);
            historyDaoImpl.database.setTransactionSuccessful();
        } finally {
            // This runs whether or not the insert throws, while setTransactionSuccessful is reached
            // only after a successful insert.
            historyDaoImpl.database.endTransaction();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is checked on every resume, so the banners show or hide as soon as shouldShowAds
        // changes, and both load the same request each time.
        if (LessonCatalog.shouldShowAds(this)) {
            topAdView.setVisibility(View.VISIBLE);
            topAdView.a(adRequest);
            bottomAdView.setVisibility(View.VISIBLE);
            bottomAdView.a(adRequest);
        } else {
            topAdView.setVisibility(View.GONE);
            bottomAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Go to test content activity with target question path
     *
     * @param questionPath target question path
     * @param displayName   display name of target test
     */
    private void startContentActivity(@NonNull String questionPath,
                                      @NonNull String displayName) {
        Intent contentActivity = new Intent(this, TestContentActivity.class);
        contentActivity.putExtra("question_path", questionPath);
        contentActivity.putExtra("display_name", displayName);
        this.startActivity(contentActivity);
    }
}
