// Stand-in for the ad SDK's ObjectWrapper: wraps an object as an IObjectWrapper and back.
package app.crypto.bitslice;

public final class ObjectWrapper implements IObjectWrapper {
    private final Object wrapped;

    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static IObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    public static Object unwrap(IObjectWrapper wrapper) {
        return ((ObjectWrapper) wrapper).wrapped;
    }
}
