// Stand-in for the ad SDK's factory of ad controllers around a web view.
package app.crypto.bitslice;

import android.content.Context;
import android.os.Bundle;

final class AdViewFactory {
    static AdController create(Context context, AdWebViewManager manager, AdRequestInfo request,
            Bundle adParams, AdWebView webView, Bundle sdkParams, AdWebViewManager listener,
            TrackingParams trackingParams) {
        return new AdController(request, webView);
    }
}
