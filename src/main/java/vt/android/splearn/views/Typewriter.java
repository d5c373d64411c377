/*
 * Text view that reveals its text one character at a time: typeRunnable shows a growing prefix of
 * text and re-posts itself on the handler every characterDelay milliseconds.
 */
package vt.android.splearn.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Typewriter extends AppCompatTextView {

    public CharSequence text;
    public int charIndex;
    public long characterDelay = 500L;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view.
     */
    public Handler handler = new Handler();

    public Typewriter(Context context) {
        super(context);
    }
    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setCharacterDelay(long millis) {
        characterDelay = millis;
    }
    // Shows one more character of text on each run until the whole text is shown
    public Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting with charIndex 0 and text "abc", the runs show "", "a", "ab" and "abc",
            // then stop because charIndex 4 exceeds the length of 3.
            setText(text.subSequence(0, charIndex++));
            if (charIndex <= text.length()) {
                handler.postDelayed(typeRunnable, characterDelay);
            }
        }
    };
}
