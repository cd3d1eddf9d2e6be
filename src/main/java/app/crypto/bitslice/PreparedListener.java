/*
 * A one-method callback interface; onPrepared takes no arguments and returns nothing.
 */
package app.crypto.bitslice;

/** Hears that the player's video is ready to play. */
public interface PreparedListener {
    void onPrepared();
}
