package app.crypto.bitslice;

/**
 * Single callback with no arguments. It carries no outcome data.
 */
public interface AdEventListener {

    void onAdEvent();

}
