package app.crypto.bitslice;

/**
 * Answer of an ApiClient request, delivered on the main thread.
 */
public interface ApiCallback {

    /**
     * The body of an HTTP 200 answer, as a String.
     */
    void onSuccess(Object result);

    /**
     * A message for any other status or an I/O error.
     */
    void onFailure(Object result);
}
