package app.crypto.bitslice;

/**
 * Represents a load request for a single interstitial ad.
 */
final class InterstitialAdRequest {

    long loadTimeMillis;
    InterstitialEventListener listener;
    boolean accepted;
    boolean loaded;
    PooledInterstitial interstitial;

    private final AdRequestQueue owner;
    AdPlacement placementOverride;

    /** Initializes this request without a placement override. At load time, the placement
     * of the queue is used.
     */
    InterstitialAdRequest(AdRequestQueue owner, InterstitialFactory factory) {
        this.owner = owner;
        // Listeners are attached before any load, so callbacks triggered by loadAd reach this
        // listener.
        this.interstitial = factory.createInterstitial(owner.adUnitId);
        this.listener = new InterstitialEventListener();
        this.interstitial.setAdListener(new AdListenerForwarder(this.listener));
        this.interstitial.setAppEventListener(new AppEventForwarder(this.listener));
        this.interstitial.setMetadataListener(new MetadataForwarder(this.listener));
        this.interstitial.setRewardListener(new RewardForwarder(this.listener));
        this.interstitial.setRenderListener(new RenderForwarder(this.listener));
    }

    /** Initializes this request with a placement override that takes precedence over the
     * AdRequestQueue placement when calling load().
     */
    InterstitialAdRequest(AdRequestQueue owner, InterstitialFactory factory, AdPlacement placement) {
        this(owner, factory);
        this.placementOverride = placement;
    }

    /** Loads with the override placement, or else the AdRequestQueue placement. Returns false if already loaded. */
    final boolean load() {
        if (this.loaded) {
            return false;
        }
        // The queue placement is read at load time, not construction, so a later take() placement
        // applies to requests without an override.
        AdPlacement placement = AdPlacements.prepare(this.placementOverride != null ? this.placementOverride : this.owner.getPlacement());
        this.accepted = this.interstitial.loadAd(placement);
        this.loaded = true;
        // This timestamp is taken after loadAd returns.
        this.loadTimeMillis = Clocks.getClock().currentTimeMillis();
        return true;
    }
}
