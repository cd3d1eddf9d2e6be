// Stand-in for the ad SDK's response to an ad request.
package app.crypto.bitslice;

import android.os.Bundle;

import java.util.List;

final class AdResponse {
    final AdRequestInfo request;
    final AdWebView webView;
    final String html;
    final String baseUrl;
    final List<String> clickUrls;
    final List<String> impressionUrls;
    final Bundle extras;
    final Integer errorCode;

    AdResponse(AdRequestInfo request, AdWebView webView, String html, String baseUrl,
            List<String> clickUrls, List<String> impressionUrls, Bundle extras, Integer errorCode) {
        this.request = request;
        this.webView = webView;
        this.html = html;
        this.baseUrl = baseUrl;
        this.clickUrls = clickUrls;
        this.impressionUrls = impressionUrls;
        this.extras = extras;
        this.errorCode = errorCode;
    }
}
