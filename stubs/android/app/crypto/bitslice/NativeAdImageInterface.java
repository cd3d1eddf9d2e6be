// Stand-in for the ad SDK's interface of a native ad image.
package app.crypto.bitslice;

public interface NativeAdImageInterface {
}
