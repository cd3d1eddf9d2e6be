// Stand-in for the ad SDK's controller of an ad shown in a web view.
package app.crypto.bitslice;

final class AdController {
    final AdRequestInfo request;
    final AdWebView webView;

    AdController(AdRequestInfo request, AdWebView webView) {
        this.request = request;
        this.webView = webView;
    }
}
