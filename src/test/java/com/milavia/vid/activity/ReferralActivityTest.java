/*
 * Checks what ReferralActivity does with a typed referral code. submit builds the screen with a
 * phone number extra, types the code and taps submit. Each test then compares the outcome with
 * prefs, with the started activity, and with answers that call fetches from the server.
 */
package com.milavia.vid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.crypto.bitslice.AdPreferenceKeys;
import app.crypto.bitslice.ServerTestBase;

import com.funvid.status.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReferralActivityTest extends ServerTestBase {

    /**
     * The number extra matches what PhoneNumberActivity passes on; the code goes into the field
     * whose id is user_number.
     */
    private ReferralActivity submit(String code) {
        Intent intent = new Intent(app, ReferralActivity.class).putExtra("number", "9876543210");
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.user_number)).setText(code);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    @Test
    public void anotherUsersIdAddsTheReferralAndOpensMain() throws Exception {
        // The referrer is only signed up, while the newcomer is signed in, so the code sent is
        // another user's id under the newcomer's session.
        JSONObject referrer = signUp("referrer-1", "Ravi");
        signIn("newcomer-1", "Asha");

        ReferralActivity activity = submit(referrer.getString("user_id"));
        waitUntil("Main", activity::isFinishing);

        assertTrue(prefs.getBoolean(AdPreferenceKeys.isReferralAddKey));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Code 10113 with the newcomer's token returns the profile, whose phone must be the number
        // the screen submitted along with the code.
        assertEquals("9876543210", call("code", "10113", "token", prefs.getString("token")).getJSONObject("data").getString("phone"));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        JSONObject user = signIn("newcomer-2", "Asha");

        // The newcomer's own user id is used as the code, which is the failing case.
        ReferralActivity activity = submit(user.getString("user_id"));
        waitUntil("the server's answer", () -> ShadowToast.getLatestToast() != null);

        // The expected text is whatever the server answers for code 10004 with a made-up phone and
        // code, so the message is not written into the test.
        assertEquals(call("code", "10004", "token", user.getString("token"), "phone", "1", "code", "1").getString("msg"),
                ShadowToast.getTextOfLatestToast());
        // On failure nothing is stored, nothing starts, and the screen stays open for another try.
        assertFalse(prefs.getBoolean(AdPreferenceKeys.isReferralAddKey));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
