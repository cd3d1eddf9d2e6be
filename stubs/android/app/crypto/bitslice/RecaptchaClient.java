// Stand-in for the reCAPTCHA client: no network, tokens made locally.
package app.crypto.bitslice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A non-empty site key passes with a fresh random token; an empty one fails with a
 * RecaptchaApiException (RECAPTCHA_INVALID_SITE_KEY). The answer is posted to the main thread
 * after execute returns, so listeners added to the task still hear it.
 */
public class RecaptchaClient {

    private RecaptchaClient() {
    }

    public static RecaptchaClient create(Activity activity) {
        return new RecaptchaClient();
    }

    public RecaptchaTask execute(final String siteKey) {
        final RecaptchaTask task = new RecaptchaTask();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(siteKey)) {
                    task.complete(null, new RecaptchaApiException(ErrorCodes.RECAPTCHA_INVALID_SITE_KEY,
                            ErrorCodes.getErrorMessage(ErrorCodes.RECAPTCHA_INVALID_SITE_KEY)));
                } else {
                    task.complete(new RecaptchaResult.Response(UUID.randomUUID().toString()), null);
                }
            }
        });
        return task;
    }
}
