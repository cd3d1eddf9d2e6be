/*
 * Holds a first-in, first-out list of interstitial load requests for one ad unit and network type,
 * plus a shared placement used by any request that has no placement of its own when it loads.
 * enqueue adds a request with its own placement but does not load it, enqueueAndLoad adds and
 * loads at once, and loadAvailable later loads whatever has not yet been loaded. take removes the
 * oldest request.
 */
package app.crypto.bitslice;

import java.util.LinkedList;

import javax.annotation.ParametersAreNonnullByDefault;

@SdkInternal
@ParametersAreNonnullByDefault
final class AdRequestQueue {
    private final LinkedList<InterstitialAdRequest> requests;
    final String adUnitId;
    private final int networkType;
    private boolean closed = false;
    /**
     * This is mutable and read when a request loads, so changing it affects later loads of
     * requests without an override, not ones already loaded.
     */
    AdPlacement placement;

    AdRequestQueue(AdPlacement placement, String adUnitId, int networkType) {
        Checks.checkNotNull(placement);
        Checks.checkNotNull(adUnitId);
        this.requests = new LinkedList<>();
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.networkType = networkType;
    }

    final void enqueue(InterstitialFactory factory, AdPlacement placement) {
        InterstitialAdRequest interstitialAdRequest = new InterstitialAdRequest(this, factory, placement);
        this.requests.add(interstitialAdRequest);
    }

    final AdPlacement getPlacement() {
        return this.placement;
    }

    /**
     * A request counts once its load() has run, whether or not the ad accepted the load.
     */
    final int countLoaded() {
        int i = 0;
        for (InterstitialAdRequest interstitialAdRequest : this.requests) {
            if (interstitialAdRequest.loaded) {
                i++;
            }
        }
        return i;
    }

    /**
     * Because load() returns false for a request already loaded, this counts only requests loaded
     * in this pass: with three queued and one loaded earlier, it returns 2.
     */
    final int loadAvailable() {
        int i = 0;
        for (InterstitialAdRequest interstitialAdRequest : this.requests) {
            if (interstitialAdRequest.load()) {
                i++;
            }
        }
        return i;
    }

    final void close() {
        this.closed = true;
    }

    final boolean isClosed() {
        return this.closed;
    }

    final boolean enqueueAndLoad(InterstitialFactory factory) {
        InterstitialAdRequest interstitialAdRequest = new InterstitialAdRequest(this, factory);
        this.requests.add(interstitialAdRequest);
        return interstitialAdRequest.load();
    }

    final String getAdUnitId() {
        return this.adUnitId;
    }

    final int getNetworkType() {
        return this.networkType;
    }

    /**
     * A null placement keeps the current one. The placement is replaced before removal, so it
     * sticks even when an empty list makes remove() throw NoSuchElementException.
     */
    final InterstitialAdRequest take(AdPlacement placement) {
        if (placement != null) {
            this.placement = placement;
        }
        return this.requests.remove();
    }

    final int size() {
        return this.requests.size();
    }
}
