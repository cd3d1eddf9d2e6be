/*
 * A one-method callback interface that passes the buffered amount as an int.
 */
package app.crypto.bitslice;

/** Hears how much of the video is buffered, in percent. */
public interface BufferUpdateListener {
    void onBufferUpdate(int percent);
}
