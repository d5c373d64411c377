/*
 * BaseAdapter with one row per reviewed question: a one-based number, the meaning text, and an
 * icon for answered questions, either correct or wrong. Rows are recycled, with their views cached
 * in a ReviewViewHolder stored as the view tag.
 */
package app.quiz.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import vt.android.splearn.R;
import vt.android.splearn.model.ItemAnswerReview;

public class ReviewAdapter extends BaseAdapter {
    public ItemAnswerReview reviewData;
    public Context context;

    public static class ReviewViewHolder {
        public ImageView icon;
        public TextView numberText;
        public ReviewViewHolder(View view) {
            icon = view.findViewById(R.id.icon_indication_answer);
            numberText = view.findViewById(R.id.txt_question_num);
        }
    }
    public ReviewAdapter(Context context, ItemAnswerReview reviewData){
        this.context=context;
        this.reviewData=reviewData;
    }
    @Override
    public int getCount() {
        // Null review data gives an empty list.
        return reviewData==null?0:reviewData.getSize();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed answered flag, not a question object.
        return reviewData.isAnswered(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewViewHolder holder;
        View view=convertView;
        // A null convertView means a new row, so it is inflated and tagged with a new holder;
        // otherwise the holder is taken from the tag.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_review_question, parent, false);
            holder=new ReviewViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder=(ReviewViewHolder)view.getTag();
        }
        // Numbering is one-based: position 0 shows as "1. " followed by its meaning.
        String questionDetails=(position+1)+ ". "+reviewData.getMeaning(position);
        holder.numberText.setText(questionDetails);
        // Unanswered rows get their icon cleared, so a recycled row does not keep an earlier icon.
        if(reviewData.isAnswered(position))
            holder.icon.setImageDrawable(reviewData.isCorrect(position)?context.getResources().getDrawable(R.drawable.ic_action_correct):context.getResources().getDrawable(R.drawable.ic_action_wrong_answer));
        else
            holder.icon.setImageDrawable(null);
        return view;
    }
}
