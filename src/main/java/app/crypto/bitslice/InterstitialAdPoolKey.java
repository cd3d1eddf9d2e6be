/*
 * Serves as an equality key for pooled interstitials, built by AdPoolKeys.buildKey from a config
 * flag value, the placement, the ad unit id and the network type. equals and hashCode compare the
 * built array element by element.
 */
package app.crypto.bitslice;

import java.util.Arrays;

@SdkInternal
final class InterstitialAdPoolKey {
    private final Object[] values;

    InterstitialAdPoolKey(AdPlacement placement, String adUnitId, int networkType) {
        this.values = AdPoolKeys.buildKey(ConfigRegistry.getInstance().getValue(ConfigFlags.interstitialPoolKeyFlag), placement, adUnitId, networkType, null);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof InterstitialAdPoolKey)) {
            return false;
        }
        InterstitialAdPoolKey other = (InterstitialAdPoolKey) o;
        return Arrays.equals(this.values, other.values);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.values);
    }

    @Override
    public final String toString() {
        String s = Arrays.toString(this.values);
        // 24 is the 23 characters of the prefix plus the closing bracket.
        int capacity = 24 + s.length();
        return new StringBuilder(capacity).append("[InterstitialAdPoolKey ").append(s).append("]").toString();
    }
}
