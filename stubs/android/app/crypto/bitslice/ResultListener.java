// Stand-in for the Google Play services result callback.
package app.crypto.bitslice;

/**
 * Hears the result of a pending call.
 */
public interface ResultListener<R> {
    void onResult(R result);
}
