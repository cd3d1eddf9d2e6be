// Stand-in for the ad SDK's forwarder of an interstitial's ad events.
package app.crypto.bitslice;

final class AdListenerForwarder {
    final InterstitialEventListener listener;

    AdListenerForwarder(InterstitialEventListener listener) {
        this.listener = listener;
    }
}
