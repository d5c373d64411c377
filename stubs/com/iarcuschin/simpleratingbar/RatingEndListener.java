// Stand-in for SimpleRatingBar's animation end listener: the rating stays at the animator's
// final value.
package com.iarcuschin.simpleratingbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class RatingEndListener extends AnimatorListenerAdapter {
    public final SimpleRatingBar bar;

    public RatingEndListener(SimpleRatingBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation instanceof ValueAnimator) {
            bar.setRating((Float) ((ValueAnimator) animation).getAnimatedValue());
        }
    }
}
