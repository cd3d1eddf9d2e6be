// Stand-in for the reCAPTCHA client's success listener.
package app.crypto.bitslice;

/**
 * Hears a passed check; the result is a RecaptchaResult.Response.
 */
public interface RecaptchaSuccessListener {
    void onSuccess(Object result);
}
