/*
 * Handles taps on the ad web view by recording a touch on the tracker shared with the touch
 * listener, then telling the loader's ad listener.
 */
package app.crypto.bitslice;

import android.view.View;

final class WebViewClickListener implements View.OnClickListener { private final WebViewLoader parent;
    private final TouchTracker tracker;

    WebViewClickListener(WebViewLoader parent, TouchTracker touchTracker) {
        this.parent = parent;
        this.tracker = touchTracker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.tracker.recordTouch();
        // The ad listener may be null, and the click is then only recorded.
        if (this.parent.listener != null) {
            this.parent.listener.onAdClicked();
        }
    }
}
