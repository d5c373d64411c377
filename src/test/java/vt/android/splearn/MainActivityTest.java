/*
 * Robolectric tests of MainActivity: topic rows built from the question folders with sums from
 * stored history, folder browsing and back navigation, the rating prompt, the privacy dialog,
 * night mode and the More sheet. Helpers start the screen with or without the policy accepted, lay
 * the RecyclerView out so row holders exist, read and tap row views, press bottom-panel buttons,
 * and insert TestHistory rows through the DAO's insertion adapter. Preferences read through pref
 * show what each action stored.
 */
package vt.android.splearn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.history.entity.TestHistory;
import app.storage.AppPreferences;
import vt.android.splearn.activities.MainActivity;
import vt.android.splearn.activities.MarketActivity;
import vt.android.splearn.activities.TestContentActivity;

public class MainActivityTest extends AppTestBase {
    /**
     * The store intent data expected from the Rate button and from high ratings.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=vt.android.splearn";

    MainActivity start(boolean policyAccepted) {
        // Storing 2 under show_policy makes the screen skip the privacy dialog, as
        // privacyPolicyReturnsUntilContinueIsTapped shows.
        if (policyAccepted) AppPreferences.putInt(context, "show_policy", 2);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static View cell(MainActivity a, int row, int id) {
        RecyclerView list = a.findViewById(R.id.recycleView);
        // Measuring and laying out at 480 by 1600 makes the list bind its rows, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    static String text(MainActivity a, int row, int id) {
        return ((TextView) cell(a, row, id)).getText().toString();
    }

    static void tap(MainActivity a, int row) {
        cell(a, row, R.id.txtLecture).performClick();
    }

    /** Bottom panel buttons: 0 More, 1 Rate, 2 Night mode. */
    static void press(MainActivity a, int i) {
        ViewGroup panel = a.findViewById(R.id.bottom_control_panel);
        ((ViewGroup) panel.getChildAt(1)).getChildAt(i).performClick();
    }

    void history(String file, int questions, int score) {
        TestHistory h = new TestHistory();
        h.test_file = file;
        h.num_questions = questions;
        h.score = score;
        // Rows go straight into the history table, and the screen sums them on its next start.
        dao().insertionAdapter.insert(h);
    }

    int pref(String key) {
        return AppPreferences.getInt(context, key);
    }

    Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void topicRowsShowNameSumsProgressAndTitleColour() {
        history("/Grammar/Adjectives/General/lesson_02.txt", 8, 6);
        history("/Spanish_General_Practice/Adjectives/lesson_09.txt", 4, 3);
        history("/Spanish_General_Practice/Adverbs/lesson_12.txt", 5, 2);
        MainActivity a = start(true);
        // Underscores in folder names show as spaces, so Spanish_General_Practice appears as
        // Spanish General Practice.
        assertEquals("Grammar", text(a, 0, R.id.txtLecture));
        assertEquals("6/8", text(a, 0, R.id.user_history_point));
        assertEquals("Spanish General Practice", text(a, 1, R.id.txtLecture));
        // Sums run over every lesson under a topic: 3 of 4 plus 2 of 5 gives 5/9.
        assertEquals("5/9", text(a, 1, R.id.user_history_point));
        // Progress is a percentage: 6 of 8 gives 75.
        assertEquals(75f, ((RoundCornerProgressBar) cell(a, 0, R.id.progressAnswer)).getProgress(), 0.01f);
        TypedArray colors = a.getResources().obtainTypedArray(R.array.letter_tile_colors);
        // The title colour comes from letter_tile_colors at the absolute hash of the topic name
        // modulo the array length.
        int colour = colors.getColor(Math.abs("Grammar".hashCode()) % colors.length(), 0);
        assertEquals(colour, ((TextView) cell(a, 0, R.id.txtLecture)).getCurrentTextColor());
    }

    @Test
    public void browsingOpensLessonAndBackWalksUp() {
        MainActivity a = start(true);
        // The four taps go into Grammar, Adjectives and General, then open Lesson 2; a lesson row
        // starts TestContentActivity instead of opening a folder.
        tap(a, 0);
        assertEquals("Adjectives", text(a, 0, R.id.txtLecture));
        tap(a, 0);
        tap(a, 0);
        assertEquals("Lesson 2", text(a, 0, R.id.txtLecture));
        tap(a, 0);
        Intent lesson = next(a);
        assertEquals(TestContentActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("/Grammar/Adjectives/General/lesson_02.txt", lesson.getStringExtra("question_path"));
        // display_name is the row label, so lesson_02.txt shows as Lesson 2.
        assertEquals("Lesson 2", lesson.getStringExtra("display_name"));
        a.onBackPressed();
        assertEquals("General", text(a, 0, R.id.txtLecture));
        a.onBackPressed();
        a.onBackPressed();
        assertEquals("Spanish General Practice", text(a, 1, R.id.txtLecture));
        // Back inside a folder walks up one level and leaves count_back at 0 and the activity
        // running.
        assertEquals(0, pref("count_back"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void pathAndSumsFollowTheBackStackIntoAnotherBranch() {
        history("/Spanish_General_Practice/Adjectives/lesson_09.txt", 4, 3);
        history("/Spanish_General_Practice/Adverbs/lesson_12.txt", 5, 2);
        MainActivity a = start(true);
        // buildPath joins the opened folders with slashes, beginning and ending with one, so the
        // top level is just /.
        assertEquals("/", a.adapter.buildPath());
        tap(a, 0);
        tap(a, 0);
        assertEquals("/Grammar/Adjectives/", a.adapter.buildPath());
        a.onBackPressed();
        a.onBackPressed();
        // After two backs only the root level remains on pathStack.
        assertEquals(1, a.adapter.pathStack.size());
        tap(a, 1);
        assertEquals("/Spanish_General_Practice/", a.adapter.buildPath());
        // Inside the Spanish branch each folder sums only its own history: Adjectives 3/4 and
        // Adverbs 2/5.
        assertEquals("3/4", text(a, 0, R.id.user_history_point));
        assertEquals("Adverbs", text(a, 1, R.id.txtLecture));
        assertEquals("2/5", text(a, 1, R.id.user_history_point));
        tap(a, 1);
        tap(a, 0);
        // The lesson path is built from the stack after the switch to the other branch, so nothing
        // of the earlier Grammar path remains.
        assertEquals("/Spanish_General_Practice/Adverbs/lesson_12.txt", next(a).getStringExtra("question_path"));
    }

    @Test
    public void privacyPolicyReturnsUntilContinueIsTapped() {
        start(false);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // The dialog cannot be dismissed, and each start without acceptance shows a new one until
        // Continue stores 2.
        assertFalse(shadowOf(first).isCancelable());
        start(false);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        second.findViewById(R.id.btContinue).performClick();
        assertFalse(second.isShowing());
        assertEquals(2, pref("show_policy"));
        start(false);
        // Once accepted, a new start shows no dialog, so the latest dialog is still the earlier
        // one.
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAtTopPromptsRatingAndHighRatingOpensStore() {
        MainActivity a = start(true);
        // Back at the top level raises count_back and shows the rating dialog instead of
        // finishing.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(1, pref("count_back"));
        SimpleRatingBar stars = d.findViewById(R.id.rating_stars);
        // Five stars open the store page, close the dialog and keep the activity; the next back
        // then finishes without a new dialog.
        stars.setRating(5);
        stars.performClick();
        Intent store = next(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingPromptLimitAndItsButtons() {
        MainActivity a = start(true);
        // Three backs each raise count_back and show a new dialog; the fourth finishes the
        // activity without showing one.
        for (int i = 1; i <= 3; i++) {
            Dialog before = ShadowDialog.getLatestDialog();
            a.onBackPressed();
            assertNotSame(before, ShadowDialog.getLatestDialog());
            assertEquals(i, pref("count_back"));
        }
        assertFalse(a.isFinishing());
        Dialog third = ShadowDialog.getLatestDialog();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertSame(third, ShadowDialog.getLatestDialog());

        MainActivity low = start(true);
        press(low, 1);
        SimpleRatingBar stars = ShadowDialog.getLatestDialog().findViewById(R.id.rating_stars);
        // Four stars give only a thank-you toast and finish the activity, with no store intent.
        stars.setRating(4);
        stars.performClick();
        assertEquals("Thank you for your rating!", ShadowToast.getTextOfLatestToast());
        assertTrue(low.isFinishing());
        assertNull(next(low));

        // count_back is set back to 0 for the next start; tapping bt_rate then opens the store and
        // stores 5.
        AppPreferences.putInt(context, "count_back", 0);
        MainActivity rate = start(true);
        press(rate, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_rate).performClick();
        assertEquals(STORE, next(rate).getDataString());
        assertEquals(5, pref("count_back"));
        assertFalse(rate.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Exit).performClick();
        assertTrue(rate.isFinishing());
    }

    @Test
    public void nightModeFlipsAndMainComesBackDark() {
        MainActivity a = start(true);
        // Night mode stores the flag and restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP;
        // building that intent gives the dark screen.
        press(a, 2);
        assertTrue(AppPreferences.isDarkMode(context));
        Intent again = next(a);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertNotEquals(0, again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        View root = ((ViewGroup) dark.findViewById(android.R.id.content)).getChildAt(0);
        int bgDark = dark.getColor(R.color.bg_dark);
        // The content root and each row both get bg_dark as a plain ColorDrawable.
        assertEquals(bgDark, ((ColorDrawable) root.getBackground()).getColor());
        View row = (View) cell(dark, 0, R.id.txtLecture).getParent();
        assertEquals(bgDark, ((ColorDrawable) row.getBackground()).getColor());
        press(dark, 2);
        assertFalse(AppPreferences.isDarkMode(context));
    }

    View sheet(MainActivity a) {
        // Idling lets the fragment transaction commit before the sheet's view is read by its tag.
        press(a, 0);
        idle(100);
        return a.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet").getView();
    }

    void choose(MainActivity a, View sheet, int row) {
        sheet.findViewById(row).performClick();
        idle(100);
        // Every option closes the sheet, so no fragment with that tag remains after idling.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet"));
    }

    static String label(View sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void moreOptionsSheetActsAndCloses() {
        AppPreferences.putInt(context, "show_policy", 2);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        sheet(c.get());
        // Recreating the activity while the sheet is open checks that the sheet comes back under
        // its tag with a working view.
        MainActivity a = c.recreate().get();
        View s = a.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet").getView();
        // Sound is on by default, so the sheet offers Sound off.
        assertEquals("Sound off", label(s, R.id.sound_on_text));
        choose(a, s, R.id.ll_sound);
        assertFalse(AppPreferences.isSoundOn(context));
        s = sheet(a);
        assertEquals("Sound on", label(s, R.id.sound_on_text));
        assertEquals("Grid view", label(s, R.id.txt_view_type));
        choose(a, s, R.id.ll_view_type);
        RecyclerView list = a.findViewById(R.id.recycleView);
        // Choosing the grid swaps the list's layout manager, and the label then reads List view.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        s = sheet(a);
        assertEquals("List view", label(s, R.id.txt_view_type));
        choose(a, s, R.id.ll_market);
        assertEquals(MarketActivity.class.getName(), next(a).getComponent().getClassName());
        choose(a, sheet(a), R.id.ll_share);
        Intent share = next(a);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        choose(a, sheet(a), R.id.ll_feedback);
        assertEquals(Intent.ACTION_CHOOSER, next(a).getAction());
        RecyclerView kept = start(true).findViewById(R.id.recycleView);
        // A new MainActivity still uses the grid, so the view type choice is stored rather than
        // held by one instance.
        assertTrue(kept.getLayoutManager() instanceof GridLayoutManager);
    }
}
