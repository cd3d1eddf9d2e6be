// Stand-in for the Facebook Audience Network interstitial listener.
package com.facebook.ads;

/**
 * Hears an interstitial's events.
 */
public interface InterstitialAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
