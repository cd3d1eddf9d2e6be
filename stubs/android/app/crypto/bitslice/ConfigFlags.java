// Stand-in for the ad SDK's list of configuration flags.
package app.crypto.bitslice;

final class ConfigFlags {
    /** The schema that interstitial pool keys are built with. */
    static final ConfigFlag<String> interstitialPoolKeyFlag = new ConfigFlag<>("default");
}
