/*
 * Dialog click handler that opens the translate app's store page through LessonCatalog.openUrl
 * with the adapter's context. The which argument is ignored, so every button this listener is
 * attached to opens the page.
 */
package app.quiz.ui;

import android.content.DialogInterface;

import app.billing.LessonCatalog;

public class InstallTranslateListener implements DialogInterface.OnClickListener {
    public final QuestionPagerAdapter adapter;

    public InstallTranslateListener(QuestionPagerAdapter questionPagerAdapter) {
        adapter=questionPagerAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the store page of Google Translate, which the translate button needs.
        LessonCatalog.openUrl(adapter.context, "https://play.google.com/store/apps/details?id=com.google.android.apps.translate");
    }

}
