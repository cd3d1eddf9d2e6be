// Stand-in for the AdMob entry point (Google Mobile Ads) that hands out rewarded video ads.
package app.crypto.bitslice;

import android.content.Context;

/**
 * Gives rewarded video ads.
 */
public final class AdMobAds {

    private AdMobAds() {
    }

    /** A new rewarded video ad each call. */
    public static AdMobRewardedVideo getRewardedVideoAd(Context context) {
        // Google Mobile Ads hands back one shared rewarded video ad rather than a new one.
        return new AdMobRewardedVideo();
    }
}
