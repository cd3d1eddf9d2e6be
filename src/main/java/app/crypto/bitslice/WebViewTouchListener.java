/*
 * Added by the loader next to the click listener, it feeds the same TouchTracker and tells the
 * loader's ad listener, if any, about a click.
 */
package app.crypto.bitslice;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements View.OnTouchListener { private final WebViewLoader parent;
    private final TouchTracker tracker;

    WebViewTouchListener(WebViewLoader parent, TouchTracker touchTracker) {
        this.parent = parent;
        this.tracker = touchTracker;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Records every touch event; only the end of a gesture reports a click.
        this.tracker.recordTouch();
        if (this.parent.listener != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.parent.listener.onAdClicked();
            // Both branches return false, so the event is not consumed and the view still handles
            // it as usual.
            return false;
        }
        return false;
    }
}
