// Stand-in for the ad SDK's listener of the ad service's loads.
package app.crypto.bitslice;

public interface AdLoadListener {
}
