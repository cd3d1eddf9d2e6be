// Stand-in for the ad SDK's clock provider.
package app.crypto.bitslice;

final class Clocks {
    private static final Clocks clock = new Clocks();

    static Clocks getClock() {
        return clock;
    }

    long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
