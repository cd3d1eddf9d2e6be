// Stand-in for the ad SDK's configuration of a load with signals.
package app.crypto.bitslice;

public interface SignalsConfig {
}
