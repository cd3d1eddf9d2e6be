// Stand-in for the Facebook SDK's app events logger: events are not sent anywhere.
package com.facebook.appevents;

import android.content.Context;

/**
 * The stand-in has no analytics server, so activating the app records nothing.
 */
public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
