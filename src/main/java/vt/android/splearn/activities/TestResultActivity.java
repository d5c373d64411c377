/*
 * Shows the score of a finished test, records it and lets the user choose what comes next.
 * onCreate reads the rate, score and test path from the launching intent, fills an arc with the
 * rate as a percentage, animates a star bar up to the matching rating and inserts a TestHistory
 * row through the shared AppDatabase on the main thread. Each button puts a code under "data" into
 * the result and finishes, and retest also reopens TestContentActivity with the path and display
 * name kept in fields. onResume shows and loads the two banner ads or hides them, depending on
 * LessonCatalog.
 */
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.iarcuschin.simpleratingbar.RatingEndListener;
import com.iarcuschin.simpleratingbar.RatingUpdateListener;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import vt.android.splearn.R;
import vt.android.splearn.db.AppDatabase;

public class TestResultActivity extends AppCompatActivity{

    public Button  retestButton;
    public Button  reviewButton;
    public Button  closeButton;

    public String  questionPath;
    public String  displayName;
    public TestHistoryDao historyDao;

    public AdView  topAdView;
    public AdView  bottomAdView;

    public AdRequest adRequest;
    public boolean             darkTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference picks one of two layouts before any findViewById, since every view lookup
        // below needs the chosen layout to be set.
        darkTheme = AppPreferences.isDarkMode(this.getApplicationContext());

        if (!darkTheme) {
            setContentView(R.layout.activity_test_result_light);
        } else {
            setContentView(R.layout.activity_test_result_dark);
        }
        // The Up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Intent intent = getIntent();

        // Both extras are kept in fields because the retest listener forwards them to the next
        // TestContentActivity.
        questionPath = intent.getStringExtra("question_path");
        displayName = intent.getStringExtra("display_name");

        ArcProgress arcProgress = findViewById(R.id.arc_progress);
        topAdView = findViewById(R.id.adViewTop);
        bottomAdView = findViewById(R.id.adViewBottom);
        
        // Ad request
        adRequest = new AdRequest.Builder().build();

        SimpleRatingBar simpleRatingBar = findViewById(R.id.myRatingBar);

        // The rate defaults to 0 and is scaled twice: 0.75 gives an arc at Math.round(75.0) = 75
        // and a star target of 3.75 before normalizeRating.
        float rate = getIntent().getFloatExtra("rate", 0);

        arcProgress.setProgress(Math.round(rate * 100));

        // Animate the rating bar up to the achieved rating
        SimpleRatingBar.AnimationBuilder ratingAnimation = simpleRatingBar.getAnimationBuilder();
        ratingAnimation.ratingTarget = rate * 5;
        ratingAnimation.duration = 1000L;
        // A repeat count of 0 plays the animation once, so the repeat mode set next has no effect.
        ratingAnimation.repeatCount = 0;
        ratingAnimation.repeatMode = ValueAnimator.INFINITE;
        ratingAnimation.interpolator = new BounceInterpolator();
        SimpleRatingBar ratingBar = ratingAnimation.ratingBar;
        ratingAnimation.ratingTarget = ratingBar.normalizeRating(ratingAnimation.ratingTarget);
        // The animator runs from 0 to the normalized target over 1000 ms with a bounce, and both
        // listeners are attached before start so the bar gets every animated value.
        ratingBar.ratingAnimator = ValueAnimator.ofFloat(0.0F, ratingAnimation.ratingTarget);
        ratingBar.ratingAnimator.setDuration(ratingAnimation.duration);
        ratingBar.ratingAnimator.setRepeatCount(ratingAnimation.repeatCount);
        ratingBar.ratingAnimator.setRepeatMode(ratingAnimation.repeatMode);
        ratingBar.ratingAnimator.addUpdateListener(new RatingUpdateListener(ratingBar));
        Interpolator interpolator = ratingAnimation.interpolator;
        if (interpolator != null) {
            ratingBar.ratingAnimator.setInterpolator(interpolator);
        }
        ratingBar.ratingAnimator.addListener(new RatingEndListener(ratingBar));
        ratingBar.ratingAnimator.start();

        retestButton = findViewById(R.id.btRetest);
        reviewButton = findViewById(R.id.btReview);
        closeButton = findViewById(R.id.btClose);

        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // Code 1 is returned only by the review button; setResult must come before finish
                // for the caller to receive it.
                returnIntent.putExtra("data", 1);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });

        retestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // Retest returns code 2 and also starts a new TestContentActivity before finishing
                // this one.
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
                // Same code 2 as retest, but no new test is started.
                returnIntent.putExtra("data", 2);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });

        // Both counts default to 0 when missing and go unchanged into the history row.
        int score = getIntent().getIntExtra("correct", 0);
        int totalQuestions = getIntent().getIntExtra("total_question", 0);
        // getInstance allows main-thread queries, which is what lets the insert below run inside
        // onCreate.
        historyDao = AppDatabase.getInstance(this).historyDao();
        TestHistory testHistory = new TestHistory();
        testHistory.test_file = questionPath;
        testHistory.score = score;
        testHistory.num_questions = totalQuestions;

        // Store the result in the test history inside a transaction
        TestHistoryDaoImpl historyDaoImpl = (TestHistoryDaoImpl) historyDao;
        // The cast above holds because AppDatabase_Impl.historyDao() creates a TestHistoryDaoImpl,
        // whose database and insertion adapter drive this transaction by hand.
        historyDaoImpl.database.assertNotSuspendingTransaction();
        // TestHistories keeps test_file unique, so retaking the same test meets the row already
        // stored for that path.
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
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back, and the call still falls through to super, whose result is
            // returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once, and both banners reuse the request built in
        // onCreate.
        if (LessonCatalog.shouldShowAds(this)) {
            topAdView.setVisibility(View.VISIBLE);
            topAdView.loadAd(adRequest);
            bottomAdView.setVisibility(View.VISIBLE);
            bottomAdView.loadAd(adRequest);
        } else {
            // GONE rather than INVISIBLE, so the hidden banners take no layout space.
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
        // The extras use the same keys this activity reads its own path and name from.
        Intent contentActivity = new Intent(this, TestContentActivity.class);
        contentActivity.putExtra("question_path", questionPath);
        contentActivity.putExtra("display_name", displayName);
        this.startActivity(contentActivity);
    }
}
