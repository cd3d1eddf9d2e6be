// Stand-in for the Appnext native ad listener.
package com.appnext.nativeads;

import com.appnext.core.AppnextError;

/**
 * Hears a native ad's events; every method is empty so callers override what they need.
 */
public abstract class NativeAdListener {

    public void adImpression(NativeAd ad) {
    }

    public void onAdClicked(NativeAd ad) {
    }

    public void onAdLoaded(NativeAd ad) {
    }

    public void onError(NativeAd ad, AppnextError error) {
    }
}
