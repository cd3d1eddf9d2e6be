// Stand-in for the ad SDK's logger.
package app.crypto.bitslice;

import android.util.Log;

final class Logger {
    static void debug(String message, Throwable t) {
        Log.d("Ads", message, t);
    }

    static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
