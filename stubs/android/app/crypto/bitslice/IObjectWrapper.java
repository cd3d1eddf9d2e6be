// Stand-in for the ad SDK's IObjectWrapper, an object handed across the SDK's binder interfaces.
package app.crypto.bitslice;

public interface IObjectWrapper {
}
