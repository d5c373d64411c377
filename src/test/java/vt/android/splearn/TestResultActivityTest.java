/*
 * Covers the results screen and how its buttons answer the quiz screen. finishTest drives lesson 9
 * through TestContentActivity with chosen picks, taps the last page's score button and returns the
 * intent started for result with request code 101. The tests start TestResultActivity from that
 * intent and feed its result back to the quiz through receiveResult. row() reads TestHistories
 * through dao() to check the row count and score total that the result screen writes.
 */
package vt.android.splearn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.billing.LessonCatalog;
import app.quiz.ui.QuestionPagerAdapter;
import vt.android.splearn.activities.SplashScreen;
import vt.android.splearn.activities.TestContentActivity;
import vt.android.splearn.activities.TestResultActivity;

public class TestResultActivityTest extends AppTestBase {
    static final String L9 = "/Spanish_General_Practice/Adjectives/lesson_09.txt";

    /**
     * The quiz built by the latest finishTest call, kept so results can be delivered back to it.
     */
    TestContentActivity test;

    /** Opens lesson 9, answers question q by picks[q] (1 right, -1 wrong, 0 or none skipped, 2 wrong then right), taps Check your score. */
    Intent finishTest(int... picks) {
        // Sound off means answer clicks create no media players.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sound_on", false).commit();
        Intent in = new Intent(context, TestContentActivity.class)
                .putExtra("question_path", L9).putExtra("display_name", "Lesson 9");
        test = Robolectric.buildActivity(TestContentActivity.class, in).setup().get();
        QuestionPagerAdapter a = test.pagerAdapter;
        for (int q = 0; q < picks.length; q++) {
            int right = a.data.get(q).getCorrectAnswer();
            // Questions from adPosition on sit one pager position later: with adPosition 1,
            // question index 1 is at position 2. The wrong row is the one after the right row,
            // wrapping around.
            LinearLayout answers = page(q < a.adPosition ? q : q + 1).findViewById(R.id.answerPanel);
            if (picks[q] < 0 || picks[q] == 2) answers.getChildAt((right + 1) % answers.getChildCount()).performClick();
            if (picks[q] > 0) answers.getChildAt(right).performClick();
        }
        // Jumps to the last page without animation. page() has the adapter instantiate that
        // position into a throwaway FrameLayout, and the score button is tapped there.
        test.viewPager.setCurrentItem(a.getCount() - 1, false);
        idle(100);
        page(a.getCount() - 1).findViewById(R.id.nextQuestion).performClick();
        ShadowActivity.IntentForResult started = shadowOf(test).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        return started.intent;
    }

    View page(int position) {
        return (View) test.pagerAdapter.instantiateItem(new FrameLayout(context), position);
    }

    /**
     * Returns {row count, score sum} for TestHistories rows whose test_file matches the LIKE
     * pattern; "/%" matches every lesson path.
     */
    int[] row(String file) {
        try (Cursor c = dao().database.query("select count(*), sum(score) from TestHistories where test_file like ?", new Object[]{file})) {
            c.moveToFirst();
            return new int[]{c.getInt(0), c.getInt(1)};
        }
    }

    @Test
    public void seedsOnceAndAResultReplacesTheLessonRow() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        awaitSeeding();
        // Seeding writes one row per entry of LessonCatalog.lessonFiles, each with score 0.
        assertArrayEquals(new int[]{LessonCatalog.lessonFiles.length, 0}, row("/%"));
        assertArrayEquals(new int[]{1, 0}, row(L9));

        Intent result = new Intent(context, TestResultActivity.class).putExtra("question_path", L9)
                .putExtra("correct", 3).putExtra("total_question", 4);
        Robolectric.buildActivity(TestResultActivity.class, result).setup();
        // A result of 3 out of 4 replaces lesson 9's row instead of adding one.
        assertArrayEquals(new int[]{1, 3}, row(L9));

        Robolectric.buildActivity(SplashScreen.class).setup();
        // A plain sleep instead of awaitSeeding gives a second seeding time to run. The unchanged
        // count and the total of 3 show that it adds and resets nothing.
        Thread.sleep(1500);
        assertArrayEquals(new int[]{LessonCatalog.lessonFiles.length, 3}, row("/%"));
    }

    @Test
    public void checkYourScoreOpensTheResultWithTheCounts() {
        // Question 1 is right, 2 wrong, 3 wrong then right, and 4 untouched. That gives 2 correct
        // (the last pick counts), 1 skipped and a rate of 2/4 = 0.5.
        Intent result = finishTest(1, -1, 2);
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("correct", -1));
        assertEquals(1, result.getIntExtra("skip", -1));
        assertEquals(4, result.getIntExtra("total_question", -1));
        assertEquals(0.5f, result.getFloatExtra("rate", -1), 1e-6);
        assertEquals(L9, result.getStringExtra("question_path"));
        assertEquals("Lesson 9", result.getStringExtra("display_name"));

        TestResultActivity screen = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        // The arc shows the rate as 50 percent. After the animation the bar shows 2.5 stars, which
        // is 0.5 of 5, and the lesson row holds score 2.
        assertEquals(50, ((ArcProgress) screen.findViewById(R.id.arc_progress)).getProgress());
        idle(2000);
        assertEquals(2.5f, ((SimpleRatingBar) screen.findViewById(R.id.myRatingBar)).getRating(), 1e-3);
        assertArrayEquals(new int[]{1, 2}, row(L9));
    }

    @Test
    public void reviewCloseAndRetestAnswerTheTest() {
        Intent result = finishTest();

        TestResultActivity screen = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        // Review finishes the result screen with data 1. Once the quiz receives that result, the
        // review panel opens only after its slide ends.
        screen.reviewButton.performClick();
        ShadowActivity s = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(1, s.getResultIntent().getIntExtra("data", -1));
        assertFalse(test.slidingPanel.isOpen());
        shadowOf(test).receiveResult(result, s.getResultCode(), s.getResultIntent());
        idle(1000);
        test.slidingPanel.computeScroll(); // the frame draw that ends the slide
        assertTrue(test.slidingPanel.isOpen());
        assertFalse(test.isFinishing());

        screen = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        // Retest finishes with data 2 and starts a fresh quiz on the same lesson.
        screen.retestButton.performClick();
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestContentActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(L9, again.getStringExtra("question_path"));
        assertEquals("Lesson 9", again.getStringExtra("display_name"));
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("data", -1));
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        Toolbar bar = screen.findViewById(R.id.action_bar);
        assertNotNull(bar.getNavigationIcon()); // the up arrow is shown
        // Clicks every ImageButton child of the toolbar, which includes the up arrow.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        s = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, s.getResultCode());
        assertNull(s.getResultIntent());
        // A cancelled result with no intent leaves the quiz running and its panel as it was.
        shadowOf(test).receiveResult(result, s.getResultCode(), s.getResultIntent());
        assertFalse(test.isFinishing());
        assertTrue(test.slidingPanel.isOpen()); // still open from the review above

        screen = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        screen.closeButton.performClick();
        s = shadowOf(screen);
        // Close returns RESULT_OK, and the quiz finishes when it receives that.
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        shadowOf(test).receiveResult(result, s.getResultCode(), s.getResultIntent());
        assertTrue(test.isFinishing());
    }
}
