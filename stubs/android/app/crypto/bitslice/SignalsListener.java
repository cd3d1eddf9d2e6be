// Stand-in for the ad SDK's listener of a load with signals.
package app.crypto.bitslice;

public interface SignalsListener {
}
