package app.quiz.callback;

/**
 * Implemented by the screen that hosts the question pager.
 */
public interface QuizHost {
}
