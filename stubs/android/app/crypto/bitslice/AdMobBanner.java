// Stand-in for the AdMob banner view (Google Mobile Ads): no network, a plain placeholder.
package app.crypto.bitslice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A banner that loads when its unit id is not empty and fails as no fill when it is. The answer
 * is posted to the main thread, so a listener set right after loadAd still hears it. It stays
 * hidden until it loads, then shows a grey "Ad" box.
 */
public class AdMobBanner extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdMobListener listener;
    private String adUnitId;

    public AdMobBanner(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setAdSize(AdMobAdSize.BANNER);
        setVisibility(View.GONE);
    }

    public void setAdSize(AdMobAdSize size) {
        setMinHeight(Math.round(size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdMobListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdMobRequest request) {
        // A unit id that was never set gives a no-fill failure in this stub, whereas the Google
        // Mobile Ads banner throws IllegalStateException when loadAd comes before the unit id is
        // set.
        final boolean filled = !TextUtils.isEmpty(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(filled ? View.VISIBLE : View.GONE);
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
}
