// Stand-in for the SDK's base exception that ApiException extends.
package app.crypto.bitslice;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
