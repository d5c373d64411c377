/*
 * Names an ArrayList of Question objects that serves as one test's question set.
 */
package vt.android.splearn.model;

import java.util.ArrayList;

public class TestData extends ArrayList<Question> {
}
