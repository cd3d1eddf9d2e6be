// Stand-in for the ad SDK's argument checks.
package app.crypto.bitslice;

final class Checks {
    static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
