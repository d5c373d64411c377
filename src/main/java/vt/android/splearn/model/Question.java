/*
 * Models one multiple-choice question: a title, a list of answer strings, the index of the correct
 * answer, and an optional explanation and category. The correct answer is matched by index, so
 * checkCorrectAnswer and getCorrectAnswerAsString both depend on correctAnswer pointing into
 * answers.
 */
package vt.android.splearn.model;

import java.util.ArrayList;

public class Question {
    private String questionTitle; // Tiêu đề của câu hỏi
    private ArrayList<String> answers; // Một danh sách câu trả lời

    private int correctAnswer; //Câu trả lời đúng trong "answers" tại đây
    private String explanation = null;

    private String category;


    /**
     * Compares the chosen index with the stored correct index; for example, with correctAnswer 2
     * only i == 2 returns true.
     */
    public boolean checkCorrectAnswer(int i) {
        return this.correctAnswer == i;
    }




    public String getAnswers(int i) {
        if (answers != null && i < this.answers.size()) {
            return this.answers.get(i);
        }
        return answers.get(i);
    }

    public ArrayList<String> getAnswers() {
        return answers;
    }

    public String getCategory() {
        return this.category;
    }

    public int getCorrectAnswer() {
        return this.correctAnswer;
    }

    public String getCorrectAnswerAsString() {
        return getAnswers(this.correctAnswer);
    }

    public String getExplanation() {
        return this.explanation;
    }

    /**
     * A null title is replaced by an empty string and stored, so later calls and toString also see
     * the empty string.
     */
    public String getQuestion() {
        if (questionTitle == null) {
            questionTitle = "";
        }
        return questionTitle;
    }

    public boolean hasAnswer(int i) {
        getAnswers(i);
        return true;

    }

    public boolean hasCategory() {
        return true;

    }

    /**
     * Returns true only for a non-null, non-empty category string.
     */
    public boolean isCategory() {
        return this.category != null && this.category.length() > 0;
    }

    public void setAnswers(ArrayList<String> answers) {
        this.answers = answers;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setQuestion(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    @Override
    public String toString() {
        return questionTitle + "\n" + answers;
    }

}
