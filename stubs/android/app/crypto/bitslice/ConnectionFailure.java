// Stand-in for the Google Play services connection result of a failed connect.
package app.crypto.bitslice;

/**
 * Why a GoogleApiClient could not connect.
 */
public class ConnectionFailure {

    private final int errorCode;
    private final String errorMessage;

    public ConnectionFailure(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
