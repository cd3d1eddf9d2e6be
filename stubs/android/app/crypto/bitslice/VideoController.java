// Stand-in for the ad SDK's internal video controller of an ad.
package app.crypto.bitslice;

public interface VideoController {
}
