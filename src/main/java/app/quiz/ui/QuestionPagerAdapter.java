/*
 * ViewPager adapter for a quiz. At construction it shuffles the questions and each question's
 * answers; it then builds one page per question, plus one banner-ad page at adPosition when ads
 * are allowed. Each page lists the answers as tappable rows, and a tap grades the choice, colours
 * the rows, plays a sound and records the result in the host TestContentActivity and in three
 * sparse arrays keyed by question index. Because getItemPosition returns POSITION_NONE, pages are
 * rebuilt, and bindQuestion uses those arrays to redraw earlier answers. The last page's button
 * opens the result screen, sometimes after an interstitial ad.
 */
package app.quiz.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.storage.AppPreferences;

import app.billing.AdManager;
import app.billing.LessonCatalog;
import app.quiz.callback.QuizHost;
import app.ui.menu.TestResultLauncher;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import vt.android.splearn.R;
import vt.android.splearn.activities.TestContentActivity;
import vt.android.splearn.model.Question;
import vt.android.splearn.model.TestData;

public class QuestionPagerAdapter extends  PagerAdapter {
    public TestData data;
    /**
     * Page index of the banner-ad page; it stays 1 unless the test has more than three questions,
     * in which case the constructor picks it at random.
     */
    public int adPosition=1;
    /**
     * When true, getCount adds one ad page, and pages after adPosition are shifted back by one to
     * find their question.
     */
    public boolean showAds=true;
    public Context context;
    /**
     * Grading state keyed by question index, not page index: whether the pick was right, whether
     * the question was answered, and which answer row was picked.
     */
    public SparseBooleanArray correctAnswers;
    public SparseBooleanArray answeredItems;
    public SparseIntArray selectedIndexes;
    public QuizHost host;
    public boolean darkTheme;
    public QuestionPagerAdapter(Context context, TestData data, QuizHost host){
        this.data=data;
        if(data!=null && data.size()>3){
            //Ad page index is picked from 1 to size - 3
            // Instead of put Ad at the beginning or last
            int end=data.size()-3;
            // nextInt(end) yields 0..end-1, so adPosition falls in 1..size-3. For example, 10
            // questions give end 7 and an ad page from 1 to 7, so at least three question pages
            // always follow it.
            adPosition=new Random().nextInt((end-1)+1)+1;
        }
        this.context=context;
        correctAnswers=new SparseBooleanArray();
        answeredItems=new SparseBooleanArray();
        selectedIndexes=new SparseIntArray();
        this.host=host;
        showAds=LessonCatalog.shouldShowAds(context);
        darkTheme = AppPreferences.isDarkMode(context);
        Random random=new Random();
        if (data!=null){
            // Collections.shuffle reorders the caller's TestData in place, so the host sees the
            // same question order that the pages show.
            Collections.shuffle(data);
            for(Question question:data){
                // maps ends up holding, for each answer string, the index it was last moved to,
                // which is its final index.
                Map<String, Integer> maps = new HashMap<>();
                String correctAnswer =question.getCorrectAnswerAsString();
                List<String> answers=question.getAnswers();
                if(answers!=null && answers.size ()>=2){
                    for(int i=0;i<answers.size();i++){
                        // Each step swaps slot i with a random slot and records the new index of
                        // both moved strings. Trace [A,B,C] with correct B: i=0,r=2 gives [C,B,A];
                        // i=1,r=1 leaves B at 1; i=2,r=0 gives [A,B,C], so maps ends as A0 B1 C2.
                        int randomPosition = random.nextInt(answers.size()); //position to be swapped
                        String temp=answers.get(i);
                        answers.set(i,answers.get(randomPosition));
                        maps.put(answers.get(randomPosition),i);
                        answers.set(randomPosition,temp);
                        maps.put(temp, randomPosition);
                    }
                    // The correct index is found again by the correct answer's text, so equal
                    // answer strings share one entry. Questions with fewer than two answers keep
                    // their original index.
                    question.setCorrectAnswer(maps.get(correctAnswer));
                }

            }
        }
    }


    @Override
    public int getCount() {
        // With ads on, one extra page is counted, so 10 questions give 11 pages.
        if(data==null)
            return 0;
        else
            return showAds?data.size()+1:data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        if(!darkTheme){
            view = LayoutInflater.from(context).inflate(R.layout.item_question_light, container, false);
        }
        else
            view = LayoutInflater.from(context).inflate(R.layout.item_question_dark, container, false);
        TextView questionView = view.findViewById(R.id.txtQuestion);
        final ImageButton translate=view.findViewById(R.id.btTranslate);

        Button nextQuestion=view.findViewById(R.id.nextQuestion);
        // Only page getCount()-1 gets the score label; with ads on and a single question, that
        // last page is the ad page.
        nextQuestion.setText(position==getCount()-1?context.getResources().getString(R.string.check_your_score):context.getResources().getString(R.string.next));
        nextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Host must be a TestContentActivity. The check uses the activity's
                // currentPosition, not this page's position.
                TestContentActivity testContentActivity=(TestContentActivity)host;
                int ct=testContentActivity.currentPosition;
                if(ct<testContentActivity.viewPager.getAdapter().getCount()-1){
                    testContentActivity.viewPager.setCurrentItem(testContentActivity.currentPosition+1);

                }
                else{
                    // AdManager is a shared instance created here from this adapter's context if
                    // none exists yet.
                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager(context);
                    }
                    AdManager adManager = AdManager.instance;
                    TestResultLauncher launcher = new TestResultLauncher(testContentActivity);
                    InterstitialAd interstitialAd = adManager.interstitialAd;
                    // The interstitial is shown when the result page counter is a multiple of 3
                    if (interstitialAd != null && interstitialAd.isLoaded() && AppPreferences.getInt(adManager.context, "time_show_ads") % 3 == 0
                            && LessonCatalog.shouldShowAds(adManager.context)) {
                        // The launcher is parked in pendingLauncher instead of being run here, and
                        // the counter is reset so the increment below leaves it at 1. Trace with
                        // the ad always loaded: finishes at counts 1 and 2 launch directly, and
                        // count 3 shows the ad. If the ad is not loaded at 3, the next chance is
                        // 6.
                        AppPreferences.putInt(adManager.context, "time_show_ads", 0);
                        adManager.adClosed = false;
                        adManager.pendingLauncher = launcher;
                        adManager.interstitialAd.show();
                    } else {
                        // With no ad shown, a new interstitial load is requested and the result
                        // screen opens at once.
                        adManager.loadAd();
                        launcher.launchResult();
                    }
                    // This runs on both branches, so each finished quiz adds one to the counter.
                    int shownCount = AppPreferences.getInt(adManager.context, "time_show_ads");
                    AppPreferences.putInt(adManager.context, "time_show_ads", shownCount + 1);
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(15, 20, 15, 20);
        params.gravity=Gravity.LEFT;
        // With ads on, page adPosition is the ad and later pages show question position-1; for
        // example, adPosition 3 makes page 4 show question 3. Without ads, the page index is the
        // question index.
        if(showAds && position>=adPosition){
            if(position==adPosition){
                questionView.setText("Advertising");
                translate.setVisibility(View.INVISIBLE);
                // The banner fills the answerPanel that would otherwise hold the answer rows, so
                // this page has no answers and no translate button.
                final LinearLayout layout = view.findViewById(R.id.answerPanel);
                AdRequest adRequest = new AdRequest.Builder().build();
                AdView adView=new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(context.getString(R.string.ad_id));
                LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.gravity= Gravity.CENTER;
                adView.setLayoutParams(param);
                adView.loadAd(adRequest);

                layout.addView(adView);

            }
            else {
                bindQuestion(position - 1, view, translate, questionView, params);
            }
        }
        else {
            bindQuestion(position, view, translate, questionView, params);
        }

        // The view is inserted at index 0 of the container and is itself returned as the page key.
        container.addView(view, 0);
        return view;
    }

    /**
     * Fills the page for question index position, already converted from a page index. It wires
     * the translate button, then adds one TextView row per answer to answerPanel.
     */
    public final void bindQuestion(final int position, View view, final ImageButton translate, TextView questionView, LinearLayout.LayoutParams params) {
        translate.setVisibility(View.VISIBLE);
        final LinearLayout layout = view.findViewById(R.id.answerPanel);
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        int padding_in_px = (int) (context.getResources().getDimension(R.dimen.margin_small)/scale);
        final Question question=data.get(position);
        translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String process_text_package = "com.google.android.apps.translate";
                String process_text_activity="com.google.android.apps.translate.copydrop.CopyDropActivity";
                String data_type= ClipDescription.MIMETYPE_TEXT_PLAIN;
                String extra= Intent.EXTRA_PROCESS_TEXT;
                String action=Intent.ACTION_PROCESS_TEXT;
                String text=question.toString();
                try{
                    Intent intent = new Intent(action);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The intent names one Google Translate activity, so ActivityNotFoundException
                    // is thrown when that activity is absent; the catch shows a dialog offering to
                    // install it.
                    intent.setComponent(new ComponentName(process_text_package, process_text_activity));
                    intent.setType(data_type);
                    intent.putExtra(extra, text);
                    context.startActivity(intent);
                }
                catch (ActivityNotFoundException e){
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setIcon(R.drawable.ic_action_translate);
                    alertDialog.setTitle(context.getResources().getString(R.string.install_google_translate));
                    String message = context.getResources().getString(R.string.wont_be_able_to_translate_this);
                    alertDialog.setMessage(message);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.yes_install), new InstallTranslateListener(QuestionPagerAdapter.this));
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogDismissListener(QuestionPagerAdapter.this,alertDialog));
                    alertDialog.show();
                }
            }
        });
        questionView.setText(question.getQuestion());
        int count=question.getAnswers().size();
        for(int i=0;i<count;i++){
            final TextView row = new TextView(context);
            row.setBackground(context.getResources().getDrawable(R.drawable.round_border_answer));
            row.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            row.setLayoutParams(params);
            row.setPadding(20, 20, 20, 20);
            // Dividing a pixel size by scaledDensity turns it back into sp, the unit
            // setTextSize(float) takes.
            row.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_answer) / scale);
            row.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            row.setTextColor(context.getResources().getColor(R.color.color_answer));
            row.setText(question.getAnswers(i));
            // Row id and child order both equal the answer index; getChildAt(correct index) below
            // relies on answerPanel holding only these rows, in this order.
            row.setId(i);
            final int choice=i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row is reset to the neutral style first, so picking again clears old
                    // marks; a new pick overwrites the recorded result.
                    int count = layout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        ((TextView) layout.getChildAt(i)).setBackground(context.getResources().getDrawable(R.drawable.round_border_answer));
                        ((TextView) layout.getChildAt(i)).setPaintFlags(((TextView) layout.getChildAt(i)).getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        ((TextView) layout.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.color_answer));
                    }
                    boolean isCorrect=choice==question.getCorrectAnswer();
                    correctAnswers.put(position,isCorrect);
                    if (isCorrect){
                        row.setBackground(context.getResources().getDrawable(R.drawable.ic_correct_custom));
                        row.setTextColor(context.getResources().getColor(R.color.correct_color));
                        playAnswerSound(QuestionPagerAdapter.this, true);
                    }

                    else {
                        row.setBackground(context.getResources().getDrawable(R.drawable.ic_incorrect_custom));
                        row.setTextColor(context.getResources().getColor(R.color.wrong_color));
                        row.setPaintFlags(row.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // On a wrong pick the correct row is highlighted too; the null check
                        // covers a correct index with no matching child.
                        TextView marked = (TextView) layout.getChildAt(question.getCorrectAnswer());
                        if(marked!=null){
                            marked.setBackground(context.getResources().getDrawable(R.drawable.ic_correct_custom));
                            marked.setTextColor(context.getResources().getColor(R.color.correct_color));
                        }
                        playAnswerSound(QuestionPagerAdapter.this, false);
                    }
                    // Host must be a TestContentActivity; its answerReview gets the result, and
                    // its menuAdapter is told to redraw.
                    TestContentActivity activity = (TestContentActivity) host;
                    activity.answerReview.setCorrect(isCorrect, position);
                    activity.answerReview.setAnswered(position, true);
                    activity.menuAdapter.notifyDataSetChanged();
                    correctAnswers.put(position,isCorrect);
                    answeredItems.put(position,true);
                    selectedIndexes.put(position,choice);
                }
            });
            //check if the answer for questions at current position was chosen or nor
            //if not, no need to color the answer view
            if(answeredItems.get(position,false)){
                    // When an answer is restored, a wrongly picked row is struck through in red.
                    // The correct row is always highlighted; when the pick was right, that row
                    // gets only the green style.
                    if(selectedIndexes.get(position,-1)==i){
                        //If the selected answer for question at position is same as current answer index in question
                        //and it was wrong, mark it as wrong
                        //the correct answer is marked below
                        if  (!correctAnswers.get(position,false)) {
                            row.setPaintFlags(row.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            row.setTextColor(context.getResources().getColor(R.color.wrong_color));
                            row.setBackground(context.getResources().getDrawable(R.drawable.ic_incorrect_custom));
                        }
                    }
                    if(i==question.getCorrectAnswer()){
                        row.setBackground(context.getResources().getDrawable(R.drawable.ic_correct_custom));
                        row.setTextColor(context.getResources().getColor(R.color.correct_color));
                    }


            }
            layout.addView(row);

        }
    }

    /**
     * Static helper that uses the adapter only for its context; it plays the correct or wrong
     * sound only when AppPreferences reports sound on.
     */
    public static void playAnswerSound(QuestionPagerAdapter adapter, boolean correct) {
        if(AppPreferences.isSoundOn(adapter.context)){
            // MediaPlayer.create returns null when creation fails. The resulting exception is
            // caught and only logged. Each player is released once its sound has played.
            MediaPlayer mp = MediaPlayer.create(adapter.context, correct ? R.raw.correct : R.raw.wrong);
            try {
                mp.setOnCompletionListener(MediaPlayer::release);
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();

                }

                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem added to this container.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // pages are always recreated
        return POSITION_NONE;
    }


}
