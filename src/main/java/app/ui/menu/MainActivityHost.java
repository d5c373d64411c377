/*
 * Wraps a MainActivity as the menu's Host so BottomSheetMenu can cast back to it.
 */
package app.ui.menu;

import vt.android.splearn.activities.MainActivity;

public class MainActivityHost implements BottomSheetMenu.Host
{
    public final MainActivity activity;
    public MainActivityHost(MainActivity activity) { this.activity = activity; }
}
