/*
 * RecyclerView adapter that lists the children of the current DataItem and shows, for each, its
 * title, a score/total label and a progress bar computed from summed test history. A path prefix
 * is built from pathStack, skipping the root, plus the current item. Each row queries
 * TestHistories for files starting with that prefix plus the child's file name. Row colors come
 * from a hash of the display text, and dark mode picks the layout and which views are tinted.
 */
package app.quiz.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import app.history.dao.TestHistoryDao;
import app.history.dao.TestHistoryDaoImpl;
import app.quiz.callback.TopicCallback;

import app.storage.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import vt.android.splearn.R;
import vt.android.splearn.db.AppDatabase;
import vt.android.splearn.model.DataItem;

/**
 * This adapter contain many topics.
 * This is used for RecyclerView
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

    // interface use callback happen on adapter
    public TopicCallback listener;

    public LayoutInflater inflater;
    public Context context;

    // list of DataItems to display
    public List<DataItem> items;

    // stack of items from the root down to the current item
    public Stack<DataItem> pathStack;

    // current selected item
    public DataItem currentItem;
    /**
     * Prefix built by buildPath; each row appends its child's file name and '%' to form a LIKE
     * pattern.
     */
    public String currentPath;
    public boolean darkTheme;
    /**
     * Used through casts to TestHistoryDaoImpl, so historyDao() must return that class.
     */
    public TestHistoryDao testHistoryDao;

    /**
     * Constructor
     *
     * @param activity context
     * @param mainItem current item is at leaf node
     */
    public TopicAdapter(Context activity, DataItem mainItem,TopicCallback callback,String searchQuery) {
        this.context = activity;
        this.darkTheme = AppPreferences.isDarkMode(activity);
        this.pathStack = new Stack<>();
        this.listener = callback;
        // mainItem must be on the stack before setCurrentItem, because buildPath reads pathStack;
        // it sits at index 0, which buildPath skips.
        pathStack.add(mainItem);
        // current item is at leaf node
        setCurrentItem(mainItem);
        testHistoryDao = AppDatabase.getInstance(activity).historyDao();

        // get inflater
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Both layouts must provide txtLecture, user_history_point and progressAnswer, since
       // ViewHolder looks up those ids.
       if(!darkTheme){
           View itemView = inflater.inflate(R.layout.item_topic_light, parent, false);
           return new ViewHolder(itemView);
       }
        View itemView = inflater.inflate(R.layout.item_topic_dark, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        DataItem item = items.get(i);
        DataItemClickListener clickListener = new DataItemClickListener(this, item);

        // For currentPath "math/" and a child file "algebra", the pattern is "math/algebra%", so
        // questions from every matching test file are summed.
        int countQuestionAll = ((TestHistoryDaoImpl) testHistoryDao).getTotalQuestions(currentPath + item.getFileName() + '%');

        // sum of the scores of all tests under this item
        String scoreFilter = currentPath + item.getFileName() + '%';
        TestHistoryDaoImpl historyDao = (TestHistoryDaoImpl) testHistoryDao;
        // Same query shape as getTotalQuestions but summing score, run on the DAO's database; the
        // cursor and pooled statement are released in finally.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select sum (score) from TestHistories  where test_file like ?", 1);
        if (scoreFilter == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, scoreFilter);
        }
        historyDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(historyDao.database, statement, false, null);
        int totalScore;
        try {
            if (cursor.moveToFirst()) {
                totalScore = cursor.getInt(0);
            } else {
                totalScore = 0;
            }
        } finally {
            cursor.close();
            statement.release();
        }

        // Label is score over questions, e.g. "7/10".
        String textUserPoint = String.format("%s/%s", totalScore, countQuestionAll);
        viewHolder.pointsView.setText(textUserPoint);
        // Percentage from the same two sums, e.g. 7 of 10 gives 70; with no history, an empty bar.
        viewHolder.progressBar.setProgress(countQuestionAll == 0 ? 0 : (float) (totalScore * 1.0 / countQuestionAll) * 100);
        viewHolder.titleView.setText(item.getDisplay());
        viewHolder.titleView.setOnClickListener(clickListener);

        int colorLetter;
        // The display text picks the row color, and an empty title uses the turquoise color.
        String letter = item.getDisplay();
        if (TextUtils.isEmpty(letter))
           colorLetter = context.getResources().getColor(R.color.topic_color_turquoise);

        else {
            Resources resources = context.getResources();
            TypedArray colors = resources.obtainTypedArray(R.array.letter_tile_colors);
            int defaultColor = resources.getColor(R.color.letter_tile_default_color);
            // Hashing the text keeps a title's color stable across binds: a hash of -13 with 8
            // colors gives index 5.
            colorLetter = colors.getColor(Math.abs(letter.hashCode()) % colors.length(), defaultColor);
            colors.recycle();
        }
        // In dark mode the points label keeps its layout color; only the title and the bar are
        // tinted.
        if (darkTheme){
            viewHolder.titleView.setTextColor( colorLetter);
            viewHolder.progressBar.setProgressColor(colorLetter);
        }
        else {
            viewHolder.titleView.setTextColor( colorLetter);
            viewHolder.pointsView.setTextColor( colorLetter);
            viewHolder.progressBar.setProgressColor(colorLetter);

        }

    }

    /**
     * Null children become an empty list so getItemCount has a list to size; the path is rebuilt
     * and every row is rebound. The item is not pushed onto pathStack.
     */
    public final void setCurrentItem(DataItem item) {
        currentItem = item;

        items = currentItem.getChildren();
        if (items == null) {
            items = new ArrayList<>();
        }

        currentPath = buildPath();
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView pointsView;
        public final RoundCornerProgressBar progressBar;
        public ViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txtLecture);
            pointsView = itemView.findViewById(R.id.user_history_point);
            progressBar = itemView.findViewById(R.id.progressAnswer);
        }
    }

    /**
     * Joins the file names of stack entries from index 1 up, then the current item, each followed
     * by "/": stack [root, a] with current b gives "a/b/", and a lone root named "math" as current
     * gives "math/".
     */
    public final String buildPath() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < pathStack.size(); i++) {
            sb.append(pathStack.get(i).getFileName()).append("/");
        }
        sb.append(currentItem.getFileName()).append("/");
        return sb.toString();
    }

}
