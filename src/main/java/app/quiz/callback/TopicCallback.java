package app.quiz.callback;

/**
 * Implemented by the screen that hosts the topic list.
 */
public interface TopicCallback {
}
