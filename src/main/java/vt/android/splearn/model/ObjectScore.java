/*
 * Immutable score summary holding counts of correct, wrong and skipped answers plus the total
 * question count, all fixed at construction and exposed only through getters.
 */
package vt.android.splearn.model;

public class ObjectScore {
    private int correct;
    private int wrong;
    private int skip;
    private int totalQuestions;

    public ObjectScore(int correct, int wrong, int skip, int totalQuestions) {
        this.correct = correct;
        this.wrong = wrong;
        this.skip = skip;
        this.totalQuestions = totalQuestions;
    }

    public int getCorrect() {
        return correct;
    }

    public int getSkip() {
        return skip;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public int getWrong() {
        return wrong;
    }
}
