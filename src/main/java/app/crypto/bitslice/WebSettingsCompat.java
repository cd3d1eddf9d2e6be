/*
 * Applies WebSettings flags only on Android versions that have the matching setter, and does
 * nothing on older ones. Each public method checks the SDK level, then calls a nested holder class
 * marked for that API level. This keeps the newer calls out of the code that runs on older
 * devices.
 */
package app.crypto.bitslice;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebSettings;

public class WebSettingsCompat {
    public static void setDatabaseEnabled(WebSettings webSettings,
            boolean databaseEnabled) {
        // Database and geolocation settings need API 5 (ECLAIR). Below that level the flag is
        // silently dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            WebSettingsApi5.setDatabaseEnabled(webSettings, databaseEnabled);
        }
    }

    public static void setGeolocationEnabled(WebSettings webSettings,
            boolean geolocationEnabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            WebSettingsApi5.setGeolocationEnabled(webSettings, geolocationEnabled);
        }
    }

    public static void setAppCacheEnabled(WebSettings webSettings, boolean cacheEnabled) {
        // App cache and DOM storage need API 7 (ECLAIR_MR1), one level above the database and
        // geolocation setters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            WebSettingsApi7.setAppCacheEnabled(webSettings, cacheEnabled);
        }
    }

    public static void setDomStorageEnabled(WebSettings webSettings,
            boolean domStorageEnabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            WebSettingsApi7.setDomStorageEnabled(webSettings, domStorageEnabled);
        }
    }

    /**
     * TargetApi only tells lint these calls are guarded. The SDK checks in the callers are what
     * stop them from running on older versions.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    static class WebSettingsApi5 {
        static void setDatabaseEnabled(WebSettings webSettings, boolean databaseEnabled) {
            webSettings.setDatabaseEnabled(databaseEnabled);
        }

        static void setGeolocationEnabled(WebSettings webSettings, boolean geolocationEnabled) {
            webSettings.setGeolocationEnabled(geolocationEnabled);
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    static class WebSettingsApi7 {
        static void setAppCacheEnabled(WebSettings webSettings, boolean cacheEnabled) {
            webSettings.setAppCacheEnabled(cacheEnabled);
        }

        static void setDomStorageEnabled(WebSettings webSettings, boolean domStorageEnabled) {
            webSettings.setDomStorageEnabled(domStorageEnabled);
        }
    }

}
