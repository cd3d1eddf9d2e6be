// Stand-in for the ad SDK's forwarder of an interstitial's render events.
package app.crypto.bitslice;

final class RenderForwarder {
    final InterstitialEventListener listener;

    RenderForwarder(InterstitialEventListener listener) {
        this.listener = listener;
    }
}
