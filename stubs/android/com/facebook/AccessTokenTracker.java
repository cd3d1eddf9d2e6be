// Stand-in for the Facebook SDK's access token tracker.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks from construction until stopTracking; hears each change of the current token.
 */
public abstract class AccessTokenTracker {

    private static final List<AccessTokenTracker> TRACKING = new ArrayList<>();

    public AccessTokenTracker() {
        TRACKING.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking() {
        TRACKING.remove(this);
    }

    /**
     * Trackers hear at once here; the Facebook SDK delivers changes by local broadcast.
     */
    static void notifyChanged(AccessToken oldToken, AccessToken newToken) {
        for (AccessTokenTracker tracker : new ArrayList<>(TRACKING)) {
            tracker.onCurrentAccessTokenChanged(oldToken, newToken);
        }
    }
}
