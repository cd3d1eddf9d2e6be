// Stand-in for the Google sign-in screen: shows nothing and finishes.
package app.crypto.bitslice;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity the sign-in Intent starts. It finishes at once, so a run without a supplied account
 * ends as a cancel; a test supplies the account in the result Intent instead (AuthApis.EXTRA_ID,
 * EXTRA_NAME, EXTRA_EMAIL, EXTRA_PHOTO).
 */
public class GoogleSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing without setResult hands back RESULT_CANCELED and null data.
        finish();
    }
}
