// Stand-in for SimpleRatingBar's animation end listener: the rating stays at the animator's
// final value.
package e.g.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class d_2 extends AnimatorListenerAdapter {
    public final SimpleRatingBar bar;

    public d_2(SimpleRatingBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation instanceof ValueAnimator) {
            bar.setRating((Float) ((ValueAnimator) animation).getAnimatedValue());
        }
    }
}
