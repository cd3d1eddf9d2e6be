/*
 * A one-method callback interface; onCompletion takes no arguments and returns nothing.
 */
package app.crypto.bitslice;

/** Hears that the video played to its end. */
public interface CompletionListener {
    void onCompletion();
}
