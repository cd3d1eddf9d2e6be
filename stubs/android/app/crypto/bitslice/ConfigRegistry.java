// Stand-in for the ad SDK's registry of configuration values; nothing overrides a default here.
package app.crypto.bitslice;

final class ConfigRegistry {
    private static final ConfigRegistry instance = new ConfigRegistry();

    static ConfigRegistry getInstance() {
        return instance;
    }

    <T> T getValue(ConfigFlag<T> flag) {
        return flag.defaultValue;
    }
}
