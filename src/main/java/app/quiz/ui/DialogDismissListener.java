package app.quiz.ui;

import android.content.DialogInterface;

import d.b.k.f_2;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final f_2 dialog;

    public DialogDismissListener(QuestionPagerAdapter questionPagerAdapter,  f_2 alertDialog) {
        dialog=alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog given at construction. The adapter argument is not stored.
        this.dialog.dismiss();
    }

}
