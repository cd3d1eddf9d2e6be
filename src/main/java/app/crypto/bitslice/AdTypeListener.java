/*
 * Receives AdManager's integer ad outcome codes, such as -1, 0, 1, 2, 5 or 7.
 */
package app.crypto.bitslice;

public interface AdTypeListener {

    void onAdTypeChanged(int type);

}
