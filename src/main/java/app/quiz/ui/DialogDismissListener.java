/*
 * Dialog button handler that dismisses the AlertDialog it was built with, whichever dialog or
 * button the callback reports.
 */
package app.quiz.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(QuestionPagerAdapter questionPagerAdapter,  AlertDialog alertDialog) {
        dialog=alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }

}
