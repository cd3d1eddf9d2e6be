// Stand-in for the ad SDK's configuration flag: a setting with its default value.
package app.crypto.bitslice;

final class ConfigFlag<T> {
    final T defaultValue;

    ConfigFlag(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
