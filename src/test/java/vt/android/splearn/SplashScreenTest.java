/*
 * Starts the splash screen under Robolectric, waits for seeding and for the timed title and
 * hand-off, then follows the intent the splash started into MainActivity and checks the topic list
 * built from the seeded data. The title is checked 1500 ms in and the started activity 3500 ms in,
 * so the splash's own delays must fall within those windows.
 */
package vt.android.splearn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import vt.android.splearn.activities.MainActivity;
import vt.android.splearn.activities.SplashScreen;

public class SplashScreenTest extends AppTestBase {

    @Test
    public void splashTypesTheNameThenOpensTheTopicList() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        awaitSeeding();
        idle(1500);
        assertEquals("Spanish Quiz", ((TextView) splash.findViewById(R.id.app_name)).getText().toString());
        idle(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recycleView);
        // The list is measured and laid out by hand at 480x800 so that rows 0 and 1 get view
        // holders; text() reads rows through findViewHolderForAdapterPosition, which returns null
        // for a row that has no holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Grammar", text(list, 0, R.id.txtLecture));
        assertEquals("Spanish General Practice", text(list, 1, R.id.txtLecture));
        assertEquals("0/3042", text(list, 0, R.id.user_history_point));
    }

    /**
     * Throws NullPointerException if the row has no bound holder or if its item view lacks the id.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
