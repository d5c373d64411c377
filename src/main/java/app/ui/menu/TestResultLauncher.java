/*
 * Acts as the AdManager callback that builds a test result from the pager adapter's answer maps.
 * It starts TestResultActivity with the counts, the rate and the question path and name.
 */
package app.ui.menu;

import android.content.Intent;

import app.billing.AdManager;

import vt.android.splearn.activities.TestContentActivity;
import vt.android.splearn.activities.TestResultActivity;
import vt.android.splearn.model.ObjectScore;

public class TestResultLauncher implements AdManager.AdCallback
{
    public final TestContentActivity activity;
    @Override
    public void launchResult()
    {
        int correctAnswers = 0;
        int skipAnswers = 0;
        for (int i = 0; i < this.activity.pagerAdapter.data.size(); i++)
        {
            if (this.activity.pagerAdapter.correctAnswers.get(i, false)) { correctAnswers++; }
            if (!this.activity.pagerAdapter.answeredItems.get(i, false)) { skipAnswers++; }
        }
        
        // Whatever was neither correct nor skipped counts as wrong, so 10 questions with 6 correct
        // and 1 skipped give 3 wrong.
        int wrongAnswers = this.activity.pagerAdapter.data.size() - skipAnswers - correctAnswers;
        ObjectScore score = new ObjectScore(correctAnswers, wrongAnswers, skipAnswers, this.activity.pagerAdapter.data.size());
        Intent intent = new Intent(this.activity, TestResultActivity.class);
        intent.putExtra("skip", score.getSkip());
        intent.putExtra("correct", score.getCorrect());
        intent.putExtra("total_question", score.getTotalQuestions());
        // The rate is the fraction answered correctly, so 6 of 10 gives 0.6; with zero questions
        // the double division yields NaN rather than throwing.
        intent.putExtra("rate", (float) (1.0 * score.getCorrect() / score.getTotalQuestions()));
        intent.putExtra("question_path", this.activity.questionPath);
        intent.putExtra("display_name", this.activity.displayName);
        // The result comes back to TestContentActivity under request code 101.
        this.activity.startActivityForResult(intent, 101);
    }
    
    public TestResultLauncher(TestContentActivity activity) { this.activity = activity; }
}
