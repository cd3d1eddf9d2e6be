// Stand-in for the AdMob interstitial (Google Mobile Ads): no network and nothing drawn.
package app.crypto.bitslice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Loads when its unit id is not empty and fails as no fill when it is. A shown ad opens and closes
 * at once. Every answer is posted to the main thread and goes to the listener set at that time.
 */
public class AdMobInterstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdMobListener listener;
    private String adUnitId;
    private boolean loaded;

    public AdMobInterstitial(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdMobListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdMobRequest request) {
        // A unit id that was never set gives a no-fill failure in this stub, whereas the Google
        // Mobile Ads interstitial throws IllegalStateException when loadAd comes first.
        final boolean filled = !TextUtils.isEmpty(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = filled;
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdMobRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Does nothing unless an ad is loaded; an ad shows once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
