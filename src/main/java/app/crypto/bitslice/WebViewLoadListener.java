/*
 * Passes each forwarded value on to the manager as a web view event and ignores the map.
 */
package app.crypto.bitslice;

import java.util.Map;

final class WebViewLoadListener implements ValueListener { private final AdWebViewManager owner;
    
    WebViewLoadListener(AdWebViewManager owner) {
        this.owner = owner;
    }

    @Override
    public final void forward(Object o, Map map) {
        // Any value that is not an AdWebView makes this cast throw.
        AdWebView adWebView = (AdWebView) o;
        owner.handleWebViewEvent(adWebView);
    }
}
