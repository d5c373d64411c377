package vt.android.splearn.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class SlidingPanelWithoutSwipe extends SlidingPaneLayout {
    //A custom SlidingPaneLayout whose swipe gesture can be turned off
    public boolean canSlide = false;

    /**
     * Constructs a SlidingPaneLayout.
     */
    public SlidingPanelWithoutSwipe(Context context) {
        super(context);
    }

    /**
     * Constructs a SlidingPaneLayout from an XML file. This is called when parsing an xml file.
     */
    public SlidingPanelWithoutSwipe(Context context, AttributeSet attrs) {
        // Passes defStyle 0 so that construction from XML goes through the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    /**
     * Construct a SlidingPaneLayout from an XML file with a default style resource from the current theme.
     */
    public SlidingPanelWithoutSwipe(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * This function allows or disables swiping gesture
     * @return false if canSlide is false, so we disable swiping gesture.
     */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super leaves the touch with the child views, so the pane
        // never starts a drag while sliding is off.
        if (canSlide) return super.onInterceptTouchEvent(ev);
        else {
            return false;
        }
    }
    //Disable swiping gesture if canSlide is false
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While off, nothing is consumed, and the event goes back to the parent.
        if (canSlide) return super.onTouchEvent(ev);
        else {
            return false;
        }
    }
    // Allow or disable sliding
    public void setCanslide(boolean slide) {
        // Sets the same public field canSlide. It takes effect on the next touch event.
        this.canSlide = slide;
    }
}
