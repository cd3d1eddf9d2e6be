/*
 * Generic single-method callback that receives one result of type T.
 */
package app.crypto.bitslice;

public interface ValueCallback<T> {
    void
    onResult(T t);
}
