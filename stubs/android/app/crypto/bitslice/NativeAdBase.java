// Stand-in for the ad SDK's base of a native ad as the SDK reads it, views passed as IObjectWrapper.
package app.crypto.bitslice;

import android.os.Bundle;

import java.util.List;

public abstract class NativeAdBase {
    public abstract List getImages();

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract String getAdvertiser();

    public abstract void recordImpression();

    public abstract boolean getOverrideClickHandling();

    public abstract boolean getOverrideImpressionRecording();

    public abstract double getStarRating();

    public abstract void trackViews(IObjectWrapper containerView, IObjectWrapper clickableAssetViews,
                                    IObjectWrapper nonclickableAssetViews);

    public abstract NativeAdImageInterface getIcon();

    public abstract IObjectWrapper getMediaView();

    public abstract NativeAdMediaContent getMediaContent();

    public abstract IObjectWrapper getAdvertiserView();

    public abstract IObjectWrapper getStoreView();

    public abstract String getBody();

    public abstract Bundle getExtras();

    public abstract VideoController getVideoController();

    public abstract void untrackView(IObjectWrapper view);

    public abstract void trackClickableView(IObjectWrapper view);
}
