// Stand-in for the ad SDK's builder of ad pool keys.
package app.crypto.bitslice;

final class AdPoolKeys {
    /**
     * The key is its schema followed by the values it is built from.
     */
    static Object[] buildKey(String keyType, AdPlacement placement, String adUnitId, int networkType,
            Object extra) {
        return new Object[] {keyType, placement, adUnitId, networkType, extra};
    }
}
