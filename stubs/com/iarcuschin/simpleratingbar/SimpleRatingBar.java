// Stand-in for the SimpleRatingBar library view: five stars drawn as plain circles, gold for
// the rated part and grey outlines for the rest. A tap sets a whole-star rating and clicks.
package com.iarcuschin.simpleratingbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

public class SimpleRatingBar extends View {
    public static final int STARS = 5;
    public static final int STAR_SIZE_DP = 40;

    /** The rating, from 0 to STARS. */
    public float rating;
    /** The rating animation, set up by callers. */
    public ValueAnimator ratingAnimator;

    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setStyle(Paint.Style.FILL);
        filled.setColor(0xFFFFC107);
        empty.setStyle(Paint.Style.STROKE);
        empty.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        empty.setColor(0xFF9E9E9E);
        setClickable(true);
    }

    /** Returns the rating kept within 0 and STARS. */
    public float normalizeRating(float rating) {
        if (!(rating > 0)) {
            return 0;
        }
        return Math.min(rating, STARS);
    }

    public void setRating(float rating) {
        this.rating = normalizeRating(rating);
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    /** Width of one star cell: the content width split in STARS. */
    public float starWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = Math.round(STAR_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(STARS * star + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = starWidth();
        float top = getPaddingTop();
        float cellHeight = getHeight() - top - getPaddingBottom();
        float radius = Math.min(cell, cellHeight) * 0.4f;
        if (radius <= 0) {
            return;
        }
        float cy = top + cellHeight / 2;
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * cell;
            float cx = left + cell / 2;
            canvas.drawCircle(cx, cy, radius, empty);
            float part = Math.max(0, Math.min(1, rating - i));
            if (part > 0) {
                // The filled share of this star is the part of its circle left of the cut.
                canvas.save();
                canvas.clipRect(cx - radius, top, cx - radius + 2 * radius * part, top + cellHeight);
                canvas.drawCircle(cx, cy, radius, filled);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Only ACTION_UP sets a rating here. The library also sets it on ACTION_DOWN and
        // ACTION_MOVE, so there a drag follows the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float cell = starWidth();
            float star = cell > 0 ? (float) Math.ceil((event.getX() - getPaddingLeft()) / cell) : 1;
            setRating(Math.max(1, Math.min(STARS, star)));
            performClick();
        }
        return true;
    }

    public AnimationBuilder getAnimationBuilder() {
        return new AnimationBuilder(this);
    }

    /** Animation settings for the rating: the bar, duration, interpolator, target rating, repeats. */
    public class AnimationBuilder {
        public SimpleRatingBar ratingBar;
        public long duration = 2000L;
        public Interpolator interpolator;
        public float ratingTarget = STARS;
        public int repeatCount = 0;
        public int repeatMode = ValueAnimator.RESTART;

        AnimationBuilder(SimpleRatingBar bar) {
            this.ratingBar = bar;
        }
    }
}
