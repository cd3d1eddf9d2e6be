// Stand-in for the ad SDK's factory of interstitials for the ad pool.
package app.crypto.bitslice;

interface InterstitialFactory {
    PooledInterstitial createInterstitial(String adUnitId);
}
