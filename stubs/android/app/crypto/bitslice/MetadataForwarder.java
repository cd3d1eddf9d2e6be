// Stand-in for the ad SDK's forwarder of an interstitial's metadata changes.
package app.crypto.bitslice;

final class MetadataForwarder {
    final InterstitialEventListener listener;

    MetadataForwarder(InterstitialEventListener listener) {
        this.listener = listener;
    }
}
