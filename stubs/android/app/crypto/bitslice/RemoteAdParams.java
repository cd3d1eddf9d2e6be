// Stand-in for the ad SDK's parameters of an ad loaded by the remote ad service.
package app.crypto.bitslice;

import android.os.Bundle;

final class RemoteAdParams {
    final AdWebViewManager owner;
    final String contentUrl;
    final Bundle extras;

    RemoteAdParams(AdWebViewManager owner, String contentUrl, Bundle extras) {
        this.owner = owner;
        this.contentUrl = contentUrl;
        this.extras = extras;
    }
}
