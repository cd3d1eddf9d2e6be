/*
 * Sets a WebView's layer type through a holder class on API 11 (HONEYCOMB) and later. On older
 * versions the call does nothing.
 */
package app.crypto.bitslice;

import android.annotation.TargetApi;
import android.graphics.Paint;
import android.os.Build;
import android.webkit.WebView;

public class WebViewCompat {

    public static void setLayerType(WebView webView, int layerType, Paint paint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            WebViewApi11.setLayerType(webView, layerType, paint);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static class WebViewApi11 {

        static void setLayerType(WebView webView, int layerType, Paint paint) {
            webView.setLayerType(layerType, paint);
        }
    }

}
