/*
 * Install-button click handler: reads the URL of the adapter item at its bound position and hands
 * it, with the adapter's context, to LessonCatalog.openUrl.
 */
package app.quiz.ui;

import android.view.View;

import app.billing.LessonCatalog;

public class AppInstallClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final int position;

    public AppInstallClickListener(AppListAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        String url =adapter.items.get(position).getUrl();
        LessonCatalog.openUrl(adapter.context,url);
    }

}
