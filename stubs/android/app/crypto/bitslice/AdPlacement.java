// Stand-in for the ad SDK's placement (the ad request an interstitial is loaded with).
package app.crypto.bitslice;

public class AdPlacement {
}
