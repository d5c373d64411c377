/*
 * Drives the lesson 9 quiz screen under Robolectric through the activity's fields (pagerAdapter,
 * viewPager, slidingPanel, menuList and others) and through real clicks and touches. start()
 * builds the activity from an intent that carries the lesson path and display name. settle() lets
 * pager and panel scrolls finish, and page() then finds the page shown at the pager's scroll
 * offset. The lesson has four questions, whose right answers are kept in RIGHT. With ads on, the
 * adapter adds an ad page at position 1, so from there on pager positions run one ahead of
 * question numbers.
 */
package vt.android.splearn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.quiz.ui.QuestionPagerAdapter;
import app.storage.AppPreferences;
import vt.android.splearn.activities.TestContentActivity;
import vt.android.splearn.model.Question;

public class TestContentActivityTest extends AppTestBase {
    static final String PATH = "/Spanish_General_Practice/Adjectives/lesson_09.txt";
    /**
     * Maps each question text in the lesson to its right answer. The paging test checks that these
     * four keys are exactly the questions it sees, and the shuffle test checks that each pairing
     * survives shuffling.
     */
    static final Map<String, String> RIGHT = Map.of("Ella es muy ___. (tall)", "alta",
            "Los coches son ___. (red)", "rojos", "Tengo una casa ___. (big)", "grande",
            "Las flores son ___. (pretty)", "bonitas");
    /**
     * Set by start(); every helper below reads it, so each test must call start() first.
     */
    TestContentActivity a;

    /**
     * setup() runs create, start, resume and visible, so the pager is laid out before any test
     * reads page(); the activity is stored in a and also returned for chaining.
     */
    TestContentActivity start() {
        Intent i = new Intent(context, TestContentActivity.class)
                .putExtra("question_path", PATH).putExtra("display_name", "Lesson 9");
        return a = Robolectric.buildActivity(TestContentActivity.class, i).setup().get();
    }

    /** Lets animations run out, then draws a frame, as the screen would. */
    void settle() {
        // Three rounds of 1000 ms idling, each followed by a drawn frame. Drawing the decor view
        // into a bitmap of its size reaches each child's computeScroll, where scrolls such as the
        // pager's and the panel's advance. If the decor view had zero size, createBitmap would
        // throw IllegalArgumentException.
        for (int k = 0; k < 3; k++) {
            idle(1000);
            View root = a.getWindow().getDecorView();
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /**
     * A child counts only if the adapter's isViewFromObject(v, v) accepts it and its left edge
     * equals getScrollX(). With pages laid side by side, that is the page filling the screen, so a
     * scroll still in progress matches nothing and fails.
     */
    View page() {
        for (int k = 0; k < a.viewPager.getChildCount(); k++) {
            View v = a.viewPager.getChildAt(k);
            if (a.pagerAdapter.isViewFromObject(v, v) && v.getLeft() == a.viewPager.getScrollX()) return v;
        }
        throw new AssertionError("no current page");
    }

    String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /**
     * A row's child index is the answer index that getCorrectAnswer returns; right() and the click
     * tests rely on this.
     */
    LinearLayout answers() { return page().findViewById(R.id.answerPanel); }

    /** Right answer's row on the first page. */
    int right() { return a.pagerAdapter.data.get(0).getCorrectAnswer(); }

    @Test
    public void takingTestPagesThroughQuestionsAndAdPage() {
        start();
        assertEquals("Lesson 9", a.titleView.getText().toString());
        // Five pages for four questions, because ads are on by default here and the extra ad page
        // sits at adPosition 1.
        assertEquals(5, a.pagerAdapter.getCount());
        assertEquals(1, a.pagerAdapter.adPosition);
        // A zero height would mean no page was laid out, and page() would find none.
        assertTrue(a.viewPager.getHeight() > 0);
        assertEquals("1/4", a.questionIndicator.getText().toString());
        // Progress is (position + 1) over the page count: position 0 of 5 shows 20, the ad page at
        // position 1 shows 40, and position 4 shows 100.
        assertEquals(20f, a.progressBar.getProgress(), 0.01);
        // Gathers the question text of every non-ad page, to compare with RIGHT's keys at the end.
        Set<String> seen = new HashSet<>();
        seen.add(text(page(), R.id.txtQuestion));
        page().findViewById(R.id.nextQuestion).performClick();
        settle();
        // The ad page reuses the question layout, with the title "Advertising" and the AdView stub
        // in place of answer rows.
        assertEquals("Advertising", text(page(), R.id.txtQuestion));
        assertTrue(answers().getChildAt(0) instanceof AdView);
        // On the ad page the indicator keeps the last question number, while the progress still
        // counts the page.
        assertEquals("1/4", a.questionIndicator.getText().toString());
        assertEquals(40f, a.progressBar.getProgress(), 0.01);
        // Positions 2 to 4 hold questions 2 to 4, so the indicator reads p/4 at position p. Each
        // step taps the current page's Next button and waits for the scroll to end.
        for (int p = 2; p < 5; p++) {
            assertEquals("Next", text(page(), R.id.nextQuestion));
            page().findViewById(R.id.nextQuestion).performClick();
            settle();
            assertEquals(p, a.viewPager.getCurrentItem());
            assertEquals(p + "/4", a.questionIndicator.getText().toString());
            seen.add(text(page(), R.id.txtQuestion));
        }
        assertEquals(RIGHT.keySet(), seen);
        assertEquals(100f, a.progressBar.getProgress(), 0.01);
        // Only the last page relabels Next to start scoring.
        assertEquals("Check your score", text(page(), R.id.nextQuestion));
    }

    @Test
    public void answeringMarksRightAndWrongPlaysToneAndKeepsMarks() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Gives every data source a 100 ms duration and no preparation delay, so the shadow
        // players can prepare and play. The create listener records each player the activity
        // makes, in order.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        start();
        // The wrong row is the one after the right row, wrapping around: with 4 rows and right at
        // 3, wrong is 0.
        int right = right(), wrong = (right + 1) % answers().getChildCount();
        answers().getChildAt(wrong).performClick();
        assertMarks(right, wrong);
        assertEquals(R.raw.wrong, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Rebinding the pages must keep the marks, so the choice has to be stored per question and
        // not only in the row views. After 100 ms the 100 ms tone has ended, and the first player
        // has been released (END).
        a.pagerAdapter.notifyDataSetChanged();
        idle(100);
        assertMarks(right, wrong);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // Picking the right answer afterwards clears the wrong mark (-1 strikes no row) and plays
        // the correct tone on a second player.
        answers().getChildAt(right).performClick();
        assertMarks(right, -1);
        assertEquals(R.raw.correct, players.get(1).getSourceResId());
        // commit() writes the preference synchronously before the next click. With sound off, a
        // pick still marks the rows but creates no player, so the count stays at 2.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sound_on", false).commit();
        answers().getChildAt(wrong).performClick();
        assertMarks(right, wrong);
        assertEquals(2, players.size());
    }

    /**
     * Expects the right row in the correct colour, the wrong row in the wrong colour and struck
     * through, and every other row in the plain answer colour without a strike. Pass -1 as wrong
     * when no row should be struck.
     */
    void assertMarks(int right, int wrong) {
        for (int k = 0; k < answers().getChildCount(); k++) {
            TextView row = (TextView) answers().getChildAt(k);
            int colour = k == right ? R.color.correct_color : k == wrong ? R.color.wrong_color : R.color.color_answer;
            assertEquals(context.getColor(colour), row.getCurrentTextColor());
            assertEquals(k == wrong, (row.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        }
    }

    @Test
    public void reviewPanelOpensShowsRowsAndJumpsToQuestion() {
        start();
        View panel = a.slidingPanel;
        // A 250 px drag to the right across the panel (x from 20 to 270 over ten moves) is
        // expected to leave it closed; only the review button opens it.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 200, 0));
        for (int k = 1; k <= 10; k++) {
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 10 * k, MotionEvent.ACTION_MOVE, 20 + 25 * k, 200, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 270, 200, 0));
        settle();
        assertFalse(a.slidingPanel.isOpen());
        // The button toggles the panel. settle() must run before isOpen() is read, so that the
        // slide has finished.
        a.reviewButton.performClick();
        settle();
        assertTrue(a.slidingPanel.isOpen());
        a.reviewButton.performClick();
        settle();
        assertFalse(a.slidingPanel.isOpen());
        // Answering question 1 correctly gives row 0 the correct icon, while the unanswered
        // question 2 row keeps an empty icon view.
        answers().getChildAt(right()).performClick();
        a.reviewButton.performClick();
        settle();
        View row0 = a.menuList.getChildAt(0);
        assertEquals("1. " + a.pagerAdapter.data.get(0).getQuestion(), text(row0, R.id.txt_question_num));
        assertEquals(R.drawable.ic_action_correct, shadowOf(((ImageView) row0.findViewById(R.id.icon_indication_answer)).getDrawable()).getCreatedFromResId());
        assertNull(((ImageView) a.menuList.getChildAt(1).findViewById(R.id.icon_indication_answer)).getDrawable());
        // Row 2 is question 3. It opens pager position 3, one past the row index because the ad
        // page sits at position 1, and the jump also closes the panel.
        a.menuList.performItemClick(a.menuList.getChildAt(2), 2, 2);
        settle();
        assertFalse(a.slidingPanel.isOpen());
        assertEquals(3, a.viewPager.getCurrentItem());
        assertEquals(a.pagerAdapter.data.get(2).getQuestion(), text(page(), R.id.txtQuestion));
        assertEquals("3/4", a.questionIndicator.getText().toString());
    }

    @Test
    public void translateSendsQuestionOrOffersInstall() {
        start();
        // With checkActivities(true), startActivity throws ActivityNotFoundException for an intent
        // nothing resolves. Translate is therefore absent at first, and the button offers the
        // install dialog instead.
        shadowOf(a.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.translate"));
        // Registers a handler for the store page, so the dialog's positive button has an activity
        // to start.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(store, resolve("store"));
        page().findViewById(R.id.btTranslate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(store.getData(), shadowOf(a).getNextStartedActivity().getData());
        // A second tap shows the dialog again; its negative button only dismisses it.
        page().findViewById(R.id.btTranslate).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(dialog.isShowing());

        // Once an activity resolves ACTION_PROCESS_TEXT of type text/plain at Translate's
        // copy-drop component, the button sends the text there directly.
        ComponentName translate = new ComponentName("com.google.android.apps.translate",
                "com.google.android.apps.translate.copydrop.CopyDropActivity");
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT)
                .setComponent(translate).setType("text/plain"), resolve("com.google.android.apps.translate"));
        page().findViewById(R.id.btTranslate).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(translate, sent.getComponent());
        assertEquals(Intent.ACTION_PROCESS_TEXT, sent.getAction());
        // Only the start of the sent text is checked: it must begin with the current question.
        assertTrue(sent.getStringExtra(Intent.EXTRA_PROCESS_TEXT).startsWith(text(page(), R.id.txtQuestion)));
        // The direct send shows no new dialog, so the latest one is still the dismissed install
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * The shadow package manager returns this for a registered intent. Only the package and an
     * activity name (pkg + ".Main") are filled in.
     */
    static ResolveInfo resolve(String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        return ri;
    }

    @Test
    public void feedbackAttachesScreenPictureThroughFileProvider() {
        start();
        // Registers a handler for image sends, so the share inside the chooser resolves.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), resolve("mail"));
        a.findViewById(R.id.feedback).performClick();
        File picture = new File(a.getCacheDir(), "images/image_feedback.png");
        // A non-empty file shows that the screen picture was written to images/image_feedback.png
        // in the cache directory.
        assertTrue(picture.length() > 0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The picture is shared through the app's FileProvider authority, and the text names the
        // lesson path and page 1.
        assertEquals(Uri.parse("content://vt.android.splearn.fileprovider/images/image_feedback.png"),
                mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Dear developer, please check the question in " + PATH + ", page 1.", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Spanish Quiz", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backTwiceLeavesTheTest() {
        start();
        // The first press, through the screen's back view, only warns. The second, through the
        // dispatcher, finishes, so both paths must share one press count.
        a.findViewById(R.id.back).performClick();
        assertEquals("Please press back again to exit the test", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shuffleMixesOrderAndKeepsEachRightAnswer() {
        Set<String> orders = new HashSet<>();
        QuestionPagerAdapter adapter = start().pagerAdapter;
        // Each new adapter is built from the previous adapter's data, so every round reshuffles
        // the last order. At least two distinct orders over 30 rounds show the order changes,
        // while getCorrectAnswer must still point at RIGHT's answer text.
        for (int n = 0; n < 30; n++, adapter = new QuestionPagerAdapter(context, adapter.data, a)) {
            orders.add(adapter.data.toString());
            for (Question q : adapter.data) {
                assertEquals(RIGHT.get(q.getQuestion()), q.getAnswers().get(q.getCorrectAnswer()));
            }
        }
        assertTrue(orders.size() > 1);
    }

    @Test
    public void indicatorAndRowJumpWithAndWithoutAds() {
        for (boolean ads : new boolean[] {true, false}) {
            // For the second round, ads_remove set to 2 makes the adapter build no ad page. It
            // stays set because ads come first in the loop.
            if (!ads) AppPreferences.putInt(context, "ads_remove", 2);
            start();
            assertEquals(ads ? 5 : 4, a.pagerAdapter.getCount());
            // Rows go from last to first so every jump moves the pager. With ads, row r opens
            // position r + 1 for r >= 1 and position 0 for row 0 (row 3 opens 4); without ads,
            // rows and positions match.
            for (int row = 3; row >= 0; row--) {
                a.menuList.performItemClick(null, row, row);
                settle();
                assertEquals(ads && row >= 1 ? row + 1 : row, a.viewPager.getCurrentItem());
                assertEquals(a.pagerAdapter.data.get(row).getQuestion(), text(page(), R.id.txtQuestion));
                assertEquals((row + 1) + "/4", a.questionIndicator.getText().toString());
            }
        }
    }
}
