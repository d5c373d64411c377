/*
 * Follows the app from SplashScreen through each screen it starts, with native graphics so views
 * can be drawn into bitmaps. Each screen gets 1.5 s of main-looper time in show, then 3.5 s more
 * before the next started activity is read. collect walks the view tree for text, and show also
 * lays the decor view out at 480 by 800 and writes a PNG named by screen number and class. The
 * loop stops at the first screen that starts nothing.
 */
package vt.android.splearn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vt.android.splearn.activities.SplashScreen;

/**
 * The host's part of the README's start command (not a test): starts the launcher activity in
 * Robolectric, lets time pass, follows each activity that starts, prints each screen's visible
 * text and saves a picture of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Numbering starts at 1, so the file names carry the visiting order, for example
        // 1-SplashScreen.png.
        for (int screen = 1; activity != null; screen++) {
            show(activity, screen);
            // The wait lets delayed starts fire; only the first started activity is read, so if a
            // screen starts two, the second is not followed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next activity is built from the intent's component class name, so the intent
            // must name an explicit component.
            activity = next == null ? null : Robolectric.buildActivity(Class.forName(
                    next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        // Idling first lets the new screen run its posted work before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + text);
        // An exact 480 by 800 pass gives every view a size that matches the bitmap it is drawn
        // into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void collect(View view, StringBuilder text) {
        // Returning here also skips every descendant, so text inside a GONE or INVISIBLE group is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text adds nothing; each other text goes on its own indented line after the class
        // name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
