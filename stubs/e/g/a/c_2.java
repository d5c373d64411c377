// Stand-in for SimpleRatingBar's animation update listener: the rating follows the animated value.
package e.g.a;

import android.animation.ValueAnimator;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class c_2 implements ValueAnimator.AnimatorUpdateListener {
    public final SimpleRatingBar bar;

    public c_2(SimpleRatingBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        bar.setRating((Float) animation.getAnimatedValue());
    }
}
