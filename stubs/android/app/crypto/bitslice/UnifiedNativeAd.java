// Stand-in for the ad SDK's unified native ad as a mediation adapter fills it in.
package app.crypto.bitslice;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Holds the ad's assets; the view tracking methods do nothing unless overridden.
 */
public class UnifiedNativeAd {
    List<ImageSource> images;
    String headline;
    String callToAction;
    String store;
    String price;
    String advertiser;
    boolean overrideClickHandling;
    boolean overrideImpressionRecording;
    Double starRating;
    ImageSource icon;
    Object mediaView;
    View advertiserView;
    View storeView;
    String body;
    Bundle extras;
    VideoControllerHolder videoController;

    public List<ImageSource> getImages() {
        return images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getStore() {
        return store;
    }

    public String getPrice() {
        return price;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public boolean getOverrideClickHandling() {
        return overrideClickHandling;
    }

    public boolean getOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }

    public Double getStarRating() {
        return starRating;
    }

    public ImageSource getIcon() {
        return icon;
    }

    public Object getMediaView() {
        return mediaView;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public View getStoreView() {
        return storeView;
    }

    public String getBody() {
        return body;
    }

    public Bundle getExtras() {
        return extras;
    }

    public VideoControllerHolder getVideoController() {
        return videoController;
    }

    public void recordImpression() {
    }

    public void trackViews(View containerView, Map<String, View> clickableAssetViews,
            Map<String, View> nonclickableAssetViews) {
    }

    public void untrackView(View view) {
    }

    public void trackClickableView(View view) {
    }
}
