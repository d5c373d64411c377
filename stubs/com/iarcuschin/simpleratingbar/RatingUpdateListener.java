// Stand-in for SimpleRatingBar's animation update listener: the rating follows the animated value.
package com.iarcuschin.simpleratingbar;

import android.animation.ValueAnimator;

public class RatingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SimpleRatingBar bar;

    public RatingUpdateListener(SimpleRatingBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        bar.setRating((Float) animation.getAnimatedValue());
    }
}
