package app.crypto.bitslice;

/**
 * Called when a list is scrolled to its end. It carries no outcome data.
 */
public interface AdEventListener {

    void onLoadMore();

}
