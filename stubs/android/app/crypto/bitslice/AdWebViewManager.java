// Stand-in for the ad SDK's manager that loads an ad into a web view and takes its response.
package app.crypto.bitslice;

import android.os.Bundle;

class AdWebViewManager {
    final AdState adState;
    /** Set when the last remote load failed. */
    boolean remoteFailed;
    Bundle sdkParams;
    /** The last response, and the web view that last reported a load. */
    AdResponse response;
    AdWebView loadedWebView;

    AdWebViewManager(AdState adState) {
        this.adState = adState;
    }

    AdWebView createWebView(AdRequestInfo request, TouchTracker touchTracker, AdListener listener)
            throws WebViewException {
        return new AdWebView(adState.context);
    }

    void onResponse(AdResponse response) {
        this.response = response;
    }

    void handleWebViewEvent(AdWebView adWebView) {
        loadedWebView = adWebView;
    }
}
