// Stand-in for the ad SDK's logger.
package app.crypto.bitslice;

import android.util.Log;

final class AdLog {
    static void debug(String message, Throwable t) {
        Log.d("Ads", message, t);
    }
}
