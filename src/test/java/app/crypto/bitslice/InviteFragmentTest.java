/*
 * Drives the invite screen of a signed-in MainActivity by clicking its share and copy buttons,
 * then checks the permission request, the share intents started and the clipboard. open must run
 * first in each test, because it stores the session in prefs and fills main and invite. nextShare
 * then reads, in order, the activities main has started.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.funvid.status.R;
import com.milavia.vid.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InviteFragmentTest extends ServerTestBase {

    private MainActivity main;
    private InviteFragment invite;

    /**
     * Signs in before openMain so the session is already in prefs when MainActivity is built, then
     * takes the InviteFragment the activity holds.
     */
    private void open() throws Exception {
        signIn("invite-1", "Asha");
        main = openMain();
        invite = find(main, InviteFragment.class);
    }

    /**
     * Drains the started-activity queue and skips any permission-request intents a click may
     * start. It returns the first other intent, or null once the queue is empty. Each call
     * consumes every intent it passes over.
     */
    private Intent nextShare() {
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void aShareButtonAsksForStoragePermissionFirst() throws Exception {
        open();
        // Without the storage permission the click only asks for it, so no flag is stored and no
        // share intent is started.
        invite.getView().findViewById(R.id.whatsapp).performClick();
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(prefs.getBoolean(AdPreferenceKeys.permissionKey));
        assertNull(nextShare());

        // Once the permission is granted, the same click stores the permission flag as true.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invite.getView().findViewById(R.id.whatsapp).performClick();
        assertTrue(prefs.getBoolean(AdPreferenceKeys.permissionKey));
    }

    @Test
    public void sharesTheReferralLinkToEachApp() throws Exception {
        open();
        // Stores the flag as if permission had been granted earlier, so the clicks below go
        // straight to sharing.
        prefs.setBoolean(AdPreferenceKeys.permissionKey, true);
        // The referral link ends with the signed-in user's id, which signIn stored in prefs.
        String link = "https://play.google.com/store/apps/details?id=com.funvid.status&referrer=" + prefs.getString("user_id");

        invite.getView().findViewById(R.id.whatsapp).performClick();
        Intent whatsApp = nextShare();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        invite.getView().findViewById(R.id.facebook).performClick();
        assertEquals("com.facebook.katana", nextShare().getPackage());

        // The R.id.google button is expected to start a chooser that wraps the share intent, so
        // the text is read from its EXTRA_INTENT.
        invite.getView().findViewById(R.id.google).performClick();
        Intent chooser = nextShare();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent other = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(other.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        open();
        invite.getView().findViewById(R.id.copyCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the ending of the copied text is checked: the referrer parameter followed by the
        // user's id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("&referrer=" + prefs.getString("user_id")));
        assertEquals("Referral code copied successfully", ShadowToast.getTextOfLatestToast());
    }
}
