// Stand-in for the ad SDK's web view that shows an ad.
package app.crypto.bitslice;

import android.content.Context;
import android.webkit.WebView;

class AdWebView extends WebView {
    AdWebView(Context context) {
        super(context);
    }
}
