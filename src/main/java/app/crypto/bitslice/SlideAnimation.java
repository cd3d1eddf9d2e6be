package app.crypto.bitslice;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view up into place or down out of sight by its own height, leaving it VISIBLE or GONE.
 */
public class SlideAnimation extends TranslateAnimation implements Animation.AnimationListener {

    private final View view;
    private final boolean shown;

    public SlideAnimation(View view, boolean shown, long duration) {
        super(0, 0, shown ? view.getHeight() : 0, shown ? 0 : view.getHeight());
        this.view = view;
        this.shown = shown;
        setDuration(duration);
        setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
