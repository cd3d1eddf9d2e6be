// Stand-in for the ad SDK's helper that sets up its utilities before use.
package app.crypto.bitslice;

final class AdUtils {
    /**
     * The SDK makes sure its helpers are set up here; the stand-ins need no setting up.
     */
    static void prepareStringUtils() {
    }

    static void prepareAdState() {
    }
}
