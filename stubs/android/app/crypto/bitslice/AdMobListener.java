// Stand-in for the AdMob ad listener (Google Mobile Ads).
package app.crypto.bitslice;

/**
 * Hears banner and interstitial events; every method is empty so callers override what they need.
 */
public abstract class AdMobListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
