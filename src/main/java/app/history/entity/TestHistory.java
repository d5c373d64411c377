/*
 * One stored test result: the test file path, its question count and its score.
 */
package app.history.entity;

public class TestHistory {

    public String test_file;
    public int num_questions;
    public int score;
}
