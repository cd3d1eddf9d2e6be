// Stand-in for the ad SDK's collector of a pooled interstitial's events.
package app.crypto.bitslice;

final class InterstitialEventListener {
}
