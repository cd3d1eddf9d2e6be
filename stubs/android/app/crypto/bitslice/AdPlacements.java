// Stand-in for the ad SDK's helper that readies a placement for a load.
package app.crypto.bitslice;

final class AdPlacements {
    /**
     * The SDK adds its own request data here; the stand-in has none to add.
     */
    static AdPlacement prepare(AdPlacement placement) {
        return placement;
    }
}
