// Stand-in for the ad SDK's annotation that marks a class as internal to the SDK.
package app.crypto.bitslice;

@interface SdkInternal {
}
