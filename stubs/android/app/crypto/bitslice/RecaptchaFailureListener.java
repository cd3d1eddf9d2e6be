// Stand-in for the reCAPTCHA client's failure listener.
package app.crypto.bitslice;

/**
 * Hears a failed check.
 */
public interface RecaptchaFailureListener {
    void onFailure(Exception e);
}
