// Stand-in for the ad SDK's failure to obtain a web view.
package app.crypto.bitslice;

class WebViewException extends Exception {
    WebViewException(String message) {
        super(message);
    }
}
