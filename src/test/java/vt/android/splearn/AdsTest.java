/*
 * Robolectric tests of ad behaviour: banners on three screens, the ad page inside the question
 * pager, and the interstitial shown before the test result. The outcome depends on the
 * "ads_remove" and "time_show_ads" preferences, which the tests set directly with
 * AppPreferences.putInt. The offline helper removes the active network. AppTestBase resets the
 * shared instances before each test.
 */
package vt.android.splearn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.billing.AdManager;
import app.quiz.ui.QuestionPagerAdapter;
import app.storage.AppPreferences;
import vt.android.splearn.activities.MainActivity;
import vt.android.splearn.activities.TestContentActivity;
import vt.android.splearn.activities.TestResultActivity;
import vt.android.splearn.controller.LocalQuestionController;
import vt.android.splearn.model.TestData;

public class AdsTest extends AppTestBase {
    /**
     * Lesson 9 holds four questions: its pager has 5 pages online, and 3 after one question is
     * removed and the device is offline.
     */
    static final String L9 = "/Spanish_General_Practice/Adjectives/lesson_09.txt";

    /**
     * Builds the Intent that each lesson screen reads: the question file path and the name shown
     * for it.
     */
    Intent lesson9(Class<?> screen) {
        return new Intent(context, screen).putExtra("question_path", L9).putExtra("display_name", "Lesson 9");
    }

    TestData load(String path) throws Exception {
        return LocalQuestionController.getInstance().loadTestData(context, path);
    }

    /**
     * Sets the shadowed ConnectivityManager's active network to null; the banner and pager tests
     * below then see no connection.
     */
    void offline() {
        shadowOf((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void bannersLoadOnEachResumeOnlineAndGoOfflineOrOncePaid() {
        // One controller per screen that hosts banners; setup takes each one up to resumed.
        List<ActivityController<?>> screens = List.of(
                Robolectric.buildActivity(MainActivity.class).setup(),
                Robolectric.buildActivity(TestContentActivity.class, lesson9(TestContentActivity.class)).setup(),
                Robolectric.buildActivity(TestResultActivity.class, lesson9(TestResultActivity.class)).setup());
        List<AdView> banners = new ArrayList<>();
        for (ActivityController<?> c : screens) {
            for (int id : new int[]{R.id.adView, R.id.adViewTop, R.id.adViewBottom}) {
                View v = c.get().findViewById(id);
                if (v != null) banners.add((AdView) v);
            }
        }
        // The three screens together hold four banners among the three ids; an id a screen lacks
        // returns null and is skipped.
        assertEquals(4, banners.size());
        for (AdView b : banners) assertEquals(View.VISIBLE, b.getVisibility());
        // Each resume with ads allowed adds one load, giving 1 after setup and 2 after one pause
        // and resume.
        for (AdView b : banners) assertEquals(1, b.loadCount);

        // An ads_remove value of 1 still shows banners and reloads them; only 2 hides them.
        AppPreferences.putInt(context, "ads_remove", 1);
        for (ActivityController<?> c : screens) c.pause().resume();
        for (AdView b : banners) assertEquals(2, b.loadCount);

        AppPreferences.putInt(context, "ads_remove", 2);
        for (ActivityController<?> c : screens) c.pause().resume();
        for (AdView b : banners) assertEquals(View.GONE, b.getVisibility());

        // Back to 0 but offline: the banners stay GONE and loadCount stays at 2, so no request is
        // made without a network.
        AppPreferences.putInt(context, "ads_remove", 0);
        offline();
        for (ActivityController<?> c : screens) c.pause().resume();
        for (AdView b : banners) assertEquals(View.GONE, b.getVisibility());
        for (AdView b : banners) assertEquals(2, b.loadCount);
    }

    @Test
    public void adPageLiesFromPageOneToSizeMinusThreeWithABannerForAnswers() throws Exception {
        TestData eight = load("/Grammar/Adjectives/General/lesson_02.txt");
        Set<Integer> seen = new HashSet<>();
        // Over 200 constructions with eight questions, the ad page must take every value from 1 to
        // 5, that is from 1 to 8 minus 3, and no other.
        for (int i = 0; i < 200; i++) seen.add(new QuestionPagerAdapter(context, eight, null).adPosition);
        assertEquals(Set.of(1, 2, 3, 4, 5), seen);
        TestData three = load(L9);
        three.remove(0);
        // With 3 questions the range 1 to 0 is empty, yet the ad page still sits at page 1.
        assertEquals(1, new QuestionPagerAdapter(context, three, null).adPosition);

        TestContentActivity test = Robolectric.buildActivity(TestContentActivity.class, lesson9(TestContentActivity.class)).setup().get();
        QuestionPagerAdapter a = test.pagerAdapter;
        assertEquals(5, a.getCount());
        // The page at adPosition is the ad page; its answer panel holds exactly one AdView, which
        // has been loaded.
        View ad = (View) a.instantiateItem(new FrameLayout(context), a.adPosition);
        LinearLayout panel = ad.findViewById(R.id.answerPanel);
        assertEquals(1, panel.getChildCount());
        assertTrue(((AdView) panel.getChildAt(0)).loaded);
        View after = (View) a.instantiateItem(new FrameLayout(context), a.adPosition + 1);
        // The page after the ad shows the question at index adPosition of data, so the ad page
        // shifts every later question by one.
        assertEquals(a.data.get(a.adPosition).getQuestion(), ((TextView) after.findViewById(R.id.txtQuestion)).getText().toString());

        offline();
        // Offline the pager has only the 3 question pages and no ad page.
        assertEquals(3, new QuestionPagerAdapter(context, three, null).getCount());
    }

    TestContentActivity test;
    View checkScore;

    /** Taps "Check your score" and checks that one result screen opened, the shows so far and the count. */
    void checkScore(int shows, int count) {
        checkScore.performClick();
        // Request code 101 marks the result screen; the second read returning null proves only one
        // activity started per tap.
        assertEquals(101, shadowOf(test).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(test).getNextStartedActivityForResult());
        assertEquals(shows, AdManager.instance.interstitialAd.showCount);
        assertEquals(count, AppPreferences.getInt(context, "time_show_ads"));
    }

    @Test
    public void interstitialShowsBeforeTheResultWhenLoadedOnEveryThirdCount() {
        test = Robolectric.buildActivity(TestContentActivity.class, lesson9(TestContentActivity.class)).setup().get();
        // The check-score button lives on the last page, so the pager moves there and idles before
        // that page is built.
        int last = test.pagerAdapter.getCount() - 1;
        test.viewPager.setCurrentItem(last, false);
        idle(100);
        checkScore = ((View) test.pagerAdapter.instantiateItem(new FrameLayout(context), last)).findViewById(R.id.nextQuestion);

        checkScore(0, 1); // count 0 but no ad loaded yet: the result opens at once, and an ad loads
        idle(10);
        assertTrue(AdManager.instance.interstitialAd.isLoaded());
        // Counts 1 and 2 leave the loaded ad unshown; only the counter rises.
        checkScore(0, 2);
        checkScore(0, 3);
        checkScore(1, 1); // count 3, loaded: the ad shows, and its close opens the result
        // adClosed and the cleared pendingLauncher show that the close path ran and opened the
        // result.
        assertTrue(AdManager.instance.adClosed);
        assertNull(AdManager.instance.pendingLauncher);

        // Setting the counter to 6 puts a multiple of 3 while the replacement ad is not yet
        // loaded: nothing is shown, the result opens at once and the count becomes 7.
        AppPreferences.putInt(context, "time_show_ads", 6);
        checkScore(1, 7); // the next ad is still loading
        idle(10);
        AppPreferences.putInt(context, "time_show_ads", 9);
        // At 9 with an ad loaded, ads_remove of 2 still blocks the show, and the count still rises
        // to 10.
        AppPreferences.putInt(context, "ads_remove", 2);
        checkScore(1, 10);
    }
}
