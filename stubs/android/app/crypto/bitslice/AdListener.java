// Stand-in for the ad SDK's listener of a web view ad's events.
package app.crypto.bitslice;

interface AdListener {
    void onAdClicked();
}
