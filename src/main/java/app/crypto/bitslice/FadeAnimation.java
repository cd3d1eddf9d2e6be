/*
 * Builds an AlphaAnimation whose end visibility is set by VisibilityListener, which SlideAnimation
 * also reuses.
 */
package app.crypto.bitslice;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades a view in or out, leaving it VISIBLE or GONE at the end.
 */
public class FadeAnimation extends AlphaAnimation {

    public FadeAnimation(View view, boolean shown, long duration) {
        // Alpha runs from 0 to 1 when showing and from 1 to 0 when hiding.
        super(shown ? 0f : 1f, shown ? 1f : 0f);
        setDuration(duration);
        setAnimationListener(new VisibilityListener(view, shown));
    }

    /**
     * Shows the view as the animation starts and leaves it VISIBLE or GONE as it ends.
     */
    static class VisibilityListener implements Animation.AnimationListener {

        private final View view;
        private final boolean shown;

        VisibilityListener(View view, boolean shown) {
            this.view = view;
            this.shown = shown;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The view is made VISIBLE at the start in both directions, so a GONE view can fade in
            // and a hiding view stays drawn until the end.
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
}
