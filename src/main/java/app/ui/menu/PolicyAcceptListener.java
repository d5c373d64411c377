/*
 * Click handler for a policy dialog: a tap dismisses the dialog and then stores 2 under
 * "show_policy" through AppPreferences, using the application context.
 */
package app.ui.menu;

import android.app.Dialog;
import android.view.View;

import app.storage.AppPreferences;

import vt.android.splearn.activities.MainActivity;

public class PolicyAcceptListener implements View.OnClickListener
{
    public final MainActivity activity;
    public final Dialog dialog;

    public PolicyAcceptListener(MainActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        this.dialog.dismiss();
        AppPreferences.putInt(activity.getApplicationContext(), "show_policy", 2);
    }
}
