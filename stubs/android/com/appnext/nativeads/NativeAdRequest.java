// Stand-in for the Appnext native ad request.
package com.appnext.nativeads;

/**
 * What a native ad load asks for. The stand-in network serves the same ad whatever is asked.
 */
public class NativeAdRequest {

    public enum CachingPolicy { ALL }

    public enum CreativeType { ALL }

    public enum VideoLength { SHORT }

    public enum VideoQuality { HIGH }

    public NativeAdRequest setPostback(String postback) {
        return this;
    }

    public NativeAdRequest setCategories(String categories) {
        return this;
    }

    public NativeAdRequest setCachingPolicy(CachingPolicy cachingPolicy) {
        return this;
    }

    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        return this;
    }

    public NativeAdRequest setVideoLength(VideoLength videoLength) {
        return this;
    }

    public NativeAdRequest setVideoQuality(VideoQuality videoQuality) {
        return this;
    }
}
