/*
 * Tracks review state for one TestData set: answered and correct flags sit in two sparse boolean
 * maps keyed by question index. Question text and the question count come from the wrapped test
 * data.
 */
package vt.android.splearn.model;

import android.util.SparseBooleanArray;

import java.util.ArrayList;

public class ItemAnswerReview {
    // Theo dõi trả lời đúng, trả lời và chiều dài câu trả lời
    private SparseBooleanArray correct = new SparseBooleanArray(), answered = new SparseBooleanArray();
    private ArrayList<String> meanings = new ArrayList<String>();
    private int size;
    //Dữ liệu kiểm tra
    private TestData testData;

    public ItemAnswerReview(TestData testData) {
        this.testData = testData;
    }

    public String getMeaning(int i) {
        return this.testData.get(i).getQuestion();
    }

    public int getSize() {
        if (this.testData == null)
            return 0;

        return this.testData.size();
    }

    /**
     * An index that was never set reads as false, since SparseBooleanArray.get defaults to false.
     */
    public boolean isAnswered(int i) {
        return this.answered.get(i);
    }

    public boolean isCorrect(int i) {
        return this.correct.get(i);
    }

    public void setAnswered(int i, boolean answered) {
        this.answered.put(i, answered);
    }

    /**
     * The arguments come flag first, then index, which is the reverse of setAnswered.
     */
    public void setCorrect(boolean correct, int i) {
        this.correct.put(i, correct);
    }


}
