// Stand-in for the Facebook Audience Network banner view: no network, a plain placeholder.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A banner that loads when its placement id is not empty and stays hidden (no fill) when it is.
 * The answer is posted to the main thread; once loaded it shows a grey "Ad" box.
 */
public class AdView extends TextView implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight(Math.round(adSize.heightDp * getResources().getDisplayMetrics().density));
        setVisibility(View.GONE);
    }

    public void loadAd() {
        // Fill depends only on whether the placement id is empty, while the Audience Network
        // decides over the network.
        final boolean filled = !TextUtils.isEmpty(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(filled ? View.VISIBLE : View.GONE);
            }
        });
    }
}
