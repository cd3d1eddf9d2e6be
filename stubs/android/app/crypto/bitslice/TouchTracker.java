// Stand-in for the ad SDK's tracker of the touches on an ad, counted for its tracking urls.
package app.crypto.bitslice;

import android.content.Context;

import java.util.List;

final class TouchTracker {
    final Context context;
    final AdListener listener;
    final List<String> trackingUrls;
    int touches;

    TouchTracker(Context context, AdListener listener, List<String> trackingUrls) {
        this.context = context;
        this.listener = listener;
        this.trackingUrls = trackingUrls;
    }

    void recordTouch() {
        touches++;
    }
}
