/*
 * Drives LoginActivity under Robolectric on top of ServerTestBase, whose prefs, signUp and
 * waitUntil it uses. Each test taps one sign-in button, hands the screen that button started a
 * result, and then checks which screen opens next and what was stored in prefs. signInWith builds
 * the activity, clicks, and feeds the result back. next reads the class of the following started
 * activity. The @Before step runs first, so every activity built here sees a signed package.
 */
package com.milavia.vid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;

import app.crypto.bitslice.AuthApis;
import app.crypto.bitslice.ServerTestBase;

import com.facebook.login.LoginManager;
import com.funvid.status.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LoginActivityTest extends ServerTestBase {

    /**
     * Runs before every test, so each LoginActivity built afterwards reads the same single
     * signature from the package info.
     */
    @Before
    public void signThePackage() {
        // An installed app is signed; the Facebook helper logs the hash of its signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
    }

    /**
     * Taps a sign-in button and answers the sign-in screen it starts with the given result.
     */
    private LoginActivity signInWith(int button, int resultCode, Intent account) {
        // setup() takes the activity through create, start and resume, so the buttons exist and
        // take clicks.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(button).performClick();
        // The click must have started a screen for a result; if it started none, signIn is null
        // and the next line throws.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // Answers that screen as if the user had finished it; account is the result data, and it
        // is null for a cancel.
        shadowOf(activity).receiveResult(signIn.intent, resultCode, account);
        return activity;
    }

    /**
     * Pops the next started activity off Robolectric's queue, so a second call returns the one
     * after it; it throws if nothing was started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void facebookSignInStoresTheSessionAndSendsANewUserToPhoneNumber() {
        // A Facebook account carries an id, a name and an email but no photo; the photo stored is
        // built from the id.
        Intent account = new Intent().putExtra(LoginManager.EXTRA_ID, "fb-100")
                .putExtra(LoginManager.EXTRA_NAME, "Asha").putExtra(LoginManager.EXTRA_EMAIL, "asha@example.com");
        LoginActivity activity = signInWith(R.id.login_fb, Activity.RESULT_OK, account);
        // The checks below wait until the activity finishes, which is the point where it has
        // handled the answer.
        waitUntil("the sign-in answer", activity::isFinishing);

        // An id that was never signed up counts as new: id_signup is true, phone is stored empty,
        // and the next screen asks for a number.
        assertEquals(PhoneNumberActivity.class.getName(), next(activity));
        assertTrue(prefs.getBoolean("id_signup"));
        assertFalse(prefs.getString("token").isEmpty());
        assertFalse(prefs.getString("user_id").isEmpty());
        assertEquals("Asha", prefs.getString("name"));
        assertEquals("asha@example.com", prefs.getString("email"));
        assertEquals("", prefs.getString("phone"));
        assertEquals("https://graph.facebook.com/fb-100/picture?type=large", prefs.getString("photo"));
    }

    @Test
    public void googleSignInSendsAKnownUserToMain() throws Exception {
        // Signs g-200 up beforehand so the Google sign-in finds a known user; its user_id must
        // come back unchanged.
        String userId = signUp("g-200", "Ravi").getString("user_id");
        Intent account = new Intent().putExtra(AuthApis.EXTRA_ID, "g-200").putExtra(AuthApis.EXTRA_NAME, "Ravi")
                .putExtra(AuthApis.EXTRA_EMAIL, "ravi@example.com").putExtra(AuthApis.EXTRA_PHOTO, "http://127.0.0.1/ravi.png");
        LoginActivity activity = signInWith(R.id.login_google, Activity.RESULT_OK, account);
        waitUntil("the sign-in answer", activity::isFinishing);

        // A known user goes straight to Main with id_signup false, and the photo URL the account
        // gave is stored as it is.
        assertEquals(MainActivity.class.getName(), next(activity));
        assertFalse(prefs.getBoolean("id_signup"));
        assertEquals(userId, prefs.getString("user_id"));
        assertEquals("http://127.0.0.1/ravi.png", prefs.getString("photo"));
    }

    @Test
    public void cancelledSignInStaysOnLogin() {
        // Both buttons share the cancel path, so one loop checks each in turn; the empty token
        // after each pass shows that neither cancel stored a session.
        for (int button : new int[]{R.id.login_fb, R.id.login_google}) {
            LoginActivity activity = signInWith(button, Activity.RESULT_CANCELED, null);
            // Nothing is expected to happen, so there is nothing to wait for; idle(300) only gives
            // late work a chance to run before the checks.
            idle(300);
            assertFalse(activity.isFinishing());
            // Drains every started activity: only the Google sign-in screen or FacebookActivity
            // may appear, never a next screen such as Main.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                assertTrue(started.getComponent().getClassName().endsWith("SignInActivity")
                        || started.getComponent().getClassName().equals("com.facebook.FacebookActivity"));
            }
            assertEquals("", prefs.getString("token"));
        }
    }
}
