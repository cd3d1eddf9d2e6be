/*
 * Keeps process-wide counters for interstitial pool events in one eagerly created instance.
 * Package code bumps them, while public getters and toBundle read them.
 */
package app.crypto.bitslice;

import android.os.Bundle;

/**
 * Counters for interstitial ad pool events.
 */
@SdkInternal
public final class InterstitialStats {
    private static InterstitialStats instance = new InterstitialStats();

    private int total;
    private int displayStarts;
    private int displayEnds;
    private int hides;
    private int failures;

    public static InterstitialStats getInstance() {
        return instance;
    }

    final void incrementDisplayStarts() {
        this.displayStarts++;
    }

    final void incrementDisplayEnds() {
        this.displayEnds++;
    }

    final void incrementHides() {
        this.hides++;
    }

    final void incrementFailures() {
        this.failures++;
    }

    public final int getDisplayStarts() {
        return this.displayStarts;
    }

    public final int getDisplayEnds() {
        return this.displayEnds;
    }

    public final int getHides() {
        return this.hides;
    }

    public final int getFailures() {
        return this.failures;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The total has no getter, so it is exposed only through this bundle.
        bundle.putInt("ipl", this.total);
        bundle.putInt("ipds", this.displayStarts);
        bundle.putInt("ipde", this.displayEnds);
        bundle.putInt("iph", this.hides);
        bundle.putInt("ipm", this.failures);
        return bundle;
    }

    /**
     * Unlike the other counters, which step by one, this adds whatever amount the caller passes.
     */
    final void addToTotal(int amount) {
        this.total += amount;
    }
}
