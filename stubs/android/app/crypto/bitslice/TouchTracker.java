// Stand-in for the ad SDK's tracker of the touches on an ad (reported to its tracking urls).
package app.crypto.bitslice;

import android.content.Context;

import java.util.List;

final class TouchTracker {
    int touches;

    TouchTracker(Context context, AdListener listener, List<String> trackingUrls) {
    }

    void recordTouch() {
        touches++;
    }
}
