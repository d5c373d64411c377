/*
 * Click handler for a topic item in TopicAdapter. If the item has children, it pushes the
 * adapter's current item onto pathStack and makes the clicked item current, so the list moves down
 * one level. If the adapter has a listener and the item is a file test, it opens
 * TestContentActivity with the built question path and the display name.
 */
package app.quiz.ui;

import android.content.Intent;
import android.view.View;

import java.util.List;

import vt.android.splearn.activities.MainActivity;
import vt.android.splearn.activities.TestContentActivity;
import vt.android.splearn.model.DataItem;

public class DataItemClickListener implements View.OnClickListener {
    public final DataItem item;
    public final TopicAdapter host;

    public DataItemClickListener(TopicAdapter topicAdapter, DataItem dataItem) {
        this.host=topicAdapter;
        this.item=dataItem;
    }

    @Override
    public void onClick(View v) {
        List<DataItem> children = item.getChildren();
        if(children!=null&& children.size()>0){
            host.pathStack.push(host.currentItem);
            host.setCurrentItem(item);
        }
        if(host.listener!=null){
            if(item.isFileTest()){
                String path = host.buildPath() + item.getFileName();
                String display = item.getDisplay();
                // The adapter's listener is cast to MainActivity, so any other listener type fails
                // here.
                MainActivity activity = (MainActivity) host.listener;
                Intent intent = new Intent(activity, TestContentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("question_path", path);
                intent.putExtra("display_name", display);
                activity.startActivity(intent);
            }
        }
    }
}
