/*
 * Static wrappers over the default SharedPreferences of the given context. getInt returns 0 for a
 * missing key, dark mode defaults to off and sound defaults to on. putInt writes synchronously
 * with commit.
 */
package app.storage;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings kept in the default SharedPreferences: counters, flags and the dark mode and sound
 * choices.
 */
public class AppPreferences {

    public static int getInt(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static boolean isDarkMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dark_mode", false);
    }

    public static boolean isSoundOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sound_on", true);
    }
}
