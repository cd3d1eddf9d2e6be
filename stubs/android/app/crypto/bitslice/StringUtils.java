// Stand-in for the ad SDK's string and thread utilities.
package app.crypto.bitslice;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class StringUtils {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * URL-encodes the text as UTF-8.
     */
    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
