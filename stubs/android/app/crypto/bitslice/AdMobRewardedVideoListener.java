// Stand-in for the AdMob rewarded video listener (Google Mobile Ads).
package app.crypto.bitslice;

/**
 * Hears a rewarded video's events.
 */
public interface AdMobRewardedVideoListener {

    void onRewarded(AdMobReward reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdLeftApplication();
}
