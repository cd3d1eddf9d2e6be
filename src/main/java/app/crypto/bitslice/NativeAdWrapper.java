/*
 * Adapts a UnifiedNativeAd to the NativeAdBase interface by forwarding each call to the wrapped
 * ad. Text, extras and click flags pass through unchanged; images and the icon are copied into
 * NativeAdImage objects; views cross the boundary as IObjectWrapper values, unwrapped on the way
 * in and wrapped on the way out; and missing values become an empty list, null or -1.0 as each
 * method defines.
 */
package app.crypto.bitslice;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public final class NativeAdWrapper extends NativeAdBase {

    private final UnifiedNativeAd nativeAd;

    public NativeAdWrapper(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Builds a new list of NativeAdImage copies of each image's drawable, URI and scale; a null
     * image list gives an empty list, never null.
     */
    @Override
    public final List getImages() {
        List<ImageSource> images = nativeAd.getImages();
        List<NativeAdImageInterface> imageInterfaces = new ArrayList<>();
        if (images != null) {
            for (ImageSource image : images) {
                imageInterfaces
                        .add(new NativeAdImage(image.getDrawable(), image.getUri(), image.getScale()));
            }
        }
        return imageInterfaces;
    }

    @Override
    public final String getHeadline() {
        return nativeAd.getHeadline();
    }

    @Override
    public final String getCallToAction() {
        return nativeAd.getCallToAction();
    }

    @Override
    public final String getStore() {
        return nativeAd.getStore();
    }

    @Override
    public final String getPrice() {
        return nativeAd.getPrice();
    }

    @Override
    public final String getAdvertiser() {
        return nativeAd.getAdvertiser();
    }

    @Override
    public final void recordImpression() {
        nativeAd.recordImpression();
    }

    @Override
    public final boolean getOverrideClickHandling() {
        return nativeAd.getOverrideClickHandling();
    }

    @Override
    public final boolean getOverrideImpressionRecording() {
        return nativeAd.getOverrideImpressionRecording();
    }

    @Override
    public final double getStarRating() {
        // A missing rating is reported as -1.0 instead of null, since the return type is a
        // primitive double.
        return nativeAd.getStarRating() != null ? nativeAd.getStarRating() : -1.0;
    }

    @Override
    public final void trackViews(IObjectWrapper containerView, IObjectWrapper clickableAssetViews,
                                 IObjectWrapper nonclickableAssetViews) {
        // Both wrappers must hold HashMap instances and the container a View, otherwise the casts
        // throw ClassCastException.
        HashMap clickableAssetViewsMap = (HashMap) ObjectWrapper.unwrap(clickableAssetViews);
        HashMap nonclickableAssetViewsMap = (HashMap) ObjectWrapper.unwrap(nonclickableAssetViews);
        nativeAd
                .trackViews((View) ObjectWrapper.unwrap(containerView), clickableAssetViewsMap,
                        nonclickableAssetViewsMap);
    }

    @Override
    public final NativeAdImageInterface getIcon() {
        ImageSource icon = nativeAd.getIcon();
        // Returns null when the ad has no icon.
        if (icon != null) {
            return new NativeAdImage(icon.getDrawable(), icon.getUri(), icon.getScale());
        }
        return null;
    }

    @Override
    public final IObjectWrapper getMediaView() {
        Object mediaView = nativeAd.getMediaView();
        // Only non-null views are wrapped, so callers get null rather than a wrapper around
        // nothing.
        return mediaView == null ? null : ObjectWrapper.wrap(mediaView);
    }

    @Override
    public final NativeAdMediaContent getMediaContent() {
        // Always null; media content is not exposed by this wrapper.
        return null;
    }

    @Override
    public final IObjectWrapper getAdvertiserView() {
        View advertiserView = nativeAd.getAdvertiserView();
        return advertiserView == null ? null : ObjectWrapper.wrap(advertiserView);
    }

    @Override
    public final IObjectWrapper getStoreView() {
        View storeView = nativeAd.getStoreView();
        return storeView == null ? null : ObjectWrapper.wrap(storeView);
    }

    @Override
    public final String getBody() {
        return nativeAd.getBody();
    }

    @Override
    public final Bundle getExtras() {
        return nativeAd.getExtras();
    }

    @Override
    public final VideoController getVideoController() {
        // Returns the controller held inside the ad's video controller object, or null when the ad
        // has none.
        return nativeAd.getVideoController() != null ? nativeAd.getVideoController().
                getVideoController() : null;
    }

    @Override
    public final void untrackView(IObjectWrapper view) {
        // The wrapper must hold a View, or the cast throws.
        nativeAd.untrackView((View) ObjectWrapper.unwrap(view));
    }

    @Override
    public final void trackClickableView(IObjectWrapper view) {
        nativeAd.trackClickableView((View) ObjectWrapper.unwrap(view));
    }
}
