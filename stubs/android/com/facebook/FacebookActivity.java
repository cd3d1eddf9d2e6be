// Stand-in for the Facebook SDK's login activity: shows nothing and finishes.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity LoginManager starts for a result. It finishes at once, so a run without a supplied
 * account ends as a cancel; a test supplies the account in the result Intent instead
 * (LoginManager.EXTRA_ID, EXTRA_NAME, EXTRA_EMAIL).
 */
public class FacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
