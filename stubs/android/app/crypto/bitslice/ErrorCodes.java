// Stand-in for the status codes of Google Play services and the reCAPTCHA client, and their texts.
package app.crypto.bitslice;

/**
 * The status codes the sign-in and reCAPTCHA stand-ins answer with.
 */
public final class ErrorCodes {

    public static final int SUCCESS = 0;
    public static final int NOT_CONNECTED = 4;
    public static final int API_NOT_ADDED = 17;
    public static final int SIGN_IN_CANCELLED = 12501;
    public static final int RECAPTCHA_INVALID_SITE_KEY = 36004;

    private ErrorCodes() {
    }

    public static String getErrorMessage(int statusCode) {
        switch (statusCode) {
            case SUCCESS:
                return "Success";
            case NOT_CONNECTED:
                return "The client is not connected";
            case API_NOT_ADDED:
                return "The API was not added to the client";
            case SIGN_IN_CANCELLED:
                return "Sign-in was cancelled";
            case RECAPTCHA_INVALID_SITE_KEY:
                return "The reCAPTCHA site key is missing or invalid";
            default:
                return "Unknown status code " + statusCode;
        }
    }
}
