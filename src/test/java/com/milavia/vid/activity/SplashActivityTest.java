/*
 * Checks where SplashActivity sends the user and that it stores the three ad unit ids first.
 * routeAfterSplash builds the splash screen, waits until the video unit id is in prefs, moves the
 * clock on by 3600, and returns the class of the screen that was started. routesBySignUpState
 * calls it three times, adding one pref each time.
 */
package com.milavia.vid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.crypto.bitslice.AdPreferenceKeys;
import app.crypto.bitslice.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends ServerTestBase {

    private Class<?> routeAfterSplash() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("ad unit ids", () -> !prefs.getString(AdPreferenceKeys.videoAdUnitKey).isEmpty());
        // The clock has to move past the splash's timed step before a started activity can be
        // read.
        advance(3600);
        idle(100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The splash must finish itself once it has handed over to the next screen.
        assertTrue(activity.isFinishing());
        try {
            // Turns the started component back into a Class so that callers can compare it with
            // LoginActivity.class and the like; an unknown name fails the test.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void storesAdUnitsThenOpensLoginWithoutUser() {
        assertEquals(LoginActivity.class, routeAfterSplash());
        assertEquals("banner-unit-1", prefs.getString(AdPreferenceKeys.bannerAdUnitKey));
        assertEquals("fullscreen-unit-1", prefs.getString(AdPreferenceKeys.fullscreenAdUnitKey));
        assertEquals("video-unit-1", prefs.getString(AdPreferenceKeys.videoAdUnitKey));
    }

    @Test
    public void routesBySignUpState() {
        // Each step adds one pref to the ones before: a user id alone goes to Main, id_signup true
        // goes to PhoneNumber, and the referral flag on top goes back to Main.
        prefs.setString("user_id", "1001");
        assertEquals(MainActivity.class, routeAfterSplash());

        prefs.setBoolean("id_signup", true);
        assertEquals(PhoneNumberActivity.class, routeAfterSplash());

        prefs.setBoolean(AdPreferenceKeys.isReferralAddKey, true);
        assertEquals(MainActivity.class, routeAfterSplash());
    }
}
