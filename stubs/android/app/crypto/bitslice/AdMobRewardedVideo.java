// Stand-in for the AdMob rewarded video ad (Google Mobile Ads): no network and nothing drawn.
package app.crypto.bitslice;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Loads when the unit id is not empty and fails as no fill when it is. A shown video plays through
 * at once: opened, started, rewarded, completed, closed. Every answer is posted to the main thread
 * and goes to the listener set at that time, so a listener set after loadAd still hears it.
 */
public class AdMobRewardedVideo {

    /** The reward each watched video grants. */
    public static final String REWARD_TYPE = "reward";
    /**
     * Every reward has this fixed type and amount; AdMob takes them from the ad unit's settings.
     */
    public static final int REWARD_AMOUNT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdMobRewardedVideoListener listener;
    private boolean loaded;

    AdMobRewardedVideo() {
    }

    public void setRewardedVideoListener(AdMobRewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdMobRequest request) {
        // No ad is fetched over the network as in Google Mobile Ads; a non-empty unit id alone
        // decides fill.
        final boolean filled = !TextUtils.isEmpty(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = filled;
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(AdMobRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Does nothing unless a video is loaded; a video shows once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewarded(new AdMobReward(REWARD_TYPE, REWARD_AMOUNT));
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
