// Stand-in for the ad SDK's forwarder of an interstitial's app events.
package app.crypto.bitslice;

final class AppEventForwarder {
    final InterstitialEventListener listener;

    AppEventForwarder(InterstitialEventListener listener) {
        this.listener = listener;
    }
}
