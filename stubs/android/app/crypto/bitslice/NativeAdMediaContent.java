// Stand-in for the ad SDK's media content of a native ad.
package app.crypto.bitslice;

public interface NativeAdMediaContent {
}
