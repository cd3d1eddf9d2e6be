// Stand-in for the ad SDK's information about one ad request.
package app.crypto.bitslice;

import android.os.Bundle;

import java.util.List;

final class AdRequestInfo {
    final RequestInfo requestInfo;

    AdRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    static final class RequestInfo {
        /** Load through the remote ad service when one is bound. */
        boolean useRemoteAd;
        String contentUrl;
        Bundle extras;
        List<String> trackingUrls;
    }
}
