// Stand-in for the Facebook SDK's profile tracker.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks from construction until stopTracking; hears each change of the current profile.
 */
public abstract class ProfileTracker {

    private static final List<ProfileTracker> TRACKING = new ArrayList<>();

    public ProfileTracker() {
        TRACKING.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        TRACKING.remove(this);
    }

    static void notifyChanged(Profile oldProfile, Profile newProfile) {
        for (ProfileTracker tracker : new ArrayList<>(TRACKING)) {
            tracker.onCurrentProfileChanged(oldProfile, newProfile);
        }
    }
}
