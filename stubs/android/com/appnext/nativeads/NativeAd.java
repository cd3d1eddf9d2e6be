// Stand-in for the Appnext native ad: no network; the ad is fixed plain text with no icon.
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.appnext.core.AppnextError;

/**
 * Loads when its placement id is not empty and fails with AppnextError.NO_ADS when it is. The
 * answer is posted to the main thread and goes to the listener set at that time. Binding the ad
 * to its view is its impression, and a click on a registered view reaches onAdClicked.
 */
public class NativeAd {

    public static final String TITLE = "Sponsored";
    public static final String DESCRIPTION = "An ad from the stand-in network";
    public static final String CTA_TEXT = "Install";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private NativeAdListener listener;
    private boolean impressionLogged;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        final boolean filled = !TextUtils.isEmpty(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, new AppnextError(AppnextError.NO_ADS));
                }
            }
        });
    }

    public String getAdTitle() {
        return TITLE;
    }

    public String getAdDescription() {
        return DESCRIPTION;
    }

    /** The stand-in ad has no icon: empty, so image loaders show their error drawable. */
    public String getIconURL() {
        return "";
    }

    public String getCTAText() {
        return CTA_TEXT;
    }

    /** The stand-in ad has no media to put in the view. */
    public void setMediaView(MediaView mediaView) {
    }

    /** Binding the ad to its view counts as its one impression, posted to the listener. */
    public void setNativeAdView(NativeAdView nativeAdView) {
        if (impressionLogged) {
            return;
        }
        impressionLogged = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adImpression(NativeAd.this);
                }
            }
        });
    }

    public void registerClickableViews(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }
}
