// Stand-in for the ad SDK's own native ad as the ad service hands it out (not com.appnext's NativeAd).
package app.crypto.bitslice;

public interface NativeAd {
}
