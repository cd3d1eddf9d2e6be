// Stand-in for the ad SDK's interstitial as kept in the ad pool.
package app.crypto.bitslice;

interface PooledInterstitial {
    void setAdListener(AdListenerForwarder listener);

    void setAppEventListener(AppEventForwarder listener);

    void setMetadataListener(MetadataForwarder listener);

    void setRewardListener(RewardForwarder listener);

    void setRenderListener(RenderForwarder listener);

    /**
     * Returns whether the load was accepted.
     */
    boolean loadAd(AdPlacement placement);
}
