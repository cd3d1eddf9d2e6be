/*
 * A one-method callback interface; onError takes the Exception and returns a boolean.
 */
package app.crypto.bitslice;

/** Hears a playback error; returns whether it handled it. */
public interface ErrorListener {
    boolean onError(Exception e);
}
