// Stand-in for the reCAPTCHA client's API exception.
package app.crypto.bitslice;

/**
 * A failed check with its status code (see ErrorCodes).
 */
public class RecaptchaApiException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int statusCode;

    public RecaptchaApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
