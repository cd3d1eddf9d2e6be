// Stand-in for the ad SDK's forwarder of an interstitial's rewards.
package app.crypto.bitslice;

final class RewardForwarder {
    final InterstitialEventListener listener;

    RewardForwarder(InterstitialEventListener listener) {
        this.listener = listener;
    }
}
