/*
 * Moves a view vertically by its own height and reuses FadeAnimation's listener for the end
 * visibility.
 */
package app.crypto.bitslice;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view up into place or down out of sight by its own height, leaving it VISIBLE or GONE.
 */
public class SlideAnimation extends TranslateAnimation {

    public SlideAnimation(View view, boolean shown, long duration) {
        // Uses the height at construction, so a 120 px view slides from 120 to 0 when shown;
        // before layout the height is 0 and the view does not move.
        super(0, 0, shown ? view.getHeight() : 0, shown ? 0 : view.getHeight());
        setDuration(duration);
        setAnimationListener(new FadeAnimation.VisibilityListener(view, shown));
    }
}
