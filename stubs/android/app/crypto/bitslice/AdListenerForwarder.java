// Stand-in for the ad SDK's forwarder of an interstitial's ad events to its InterstitialEventListener.
package app.crypto.bitslice;

final class AdListenerForwarder {
    final InterstitialEventListener listener;

    AdListenerForwarder(InterstitialEventListener listener) {
        this.listener = listener;
    }
}
