/*
 * Checks MainActivity's four tabs and its exit dialog after signing a user in through
 * ServerTestBase. icon and title read the two views inside a tab's custom view. The tab test
 * selects tabs and compares drawable resource ids and text colours. The back test walks the dialog
 * through cancel first and then exit.
 */
package com.milavia.vid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import app.crypto.bitslice.ServerTestBase;

import com.funvid.status.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends ServerTestBase {

    /**
     * Relies on every tab having a custom view; a tab without one makes getCustomView return null
     * and this line throws.
     */
    private static ImageView icon(TabLayout.Tab tab) {
        return tab.getCustomView().findViewById(R.id.icon);
    }

    private static TextView title(TabLayout.Tab tab) {
        return tab.getCustomView().findViewById(R.id.title);
    }

    @Test
    public void fourTabsMarkTheSelectedOne() throws Exception {
        // Each test builds Main only after a session exists, each under its own user id.
        signIn("main-1", "Asha");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout_main);

        // Order and titles are fixed: index 2 is Wallet and index 3 is Profile, which the
        // selections below rely on.
        String[] titles = {"Home", "Invite", "Wallet", "Profile"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], title(tabs.getTabAt(i)).getText().toString());
        }

        // The selected tab shows its _s drawable and a title in the theme colour, while the others
        // keep the plain drawable and the text colour; getCreatedFromResId tells which resource a
        // drawable came from.
        tabs.getTabAt(2).select();
        assertEquals(R.drawable.wallet_s, shadowOf(icon(tabs.getTabAt(2)).getBackground()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(activity, R.color.theme), title(tabs.getTabAt(2)).getCurrentTextColor());
        assertEquals(R.drawable.home, shadowOf(icon(tabs.getTabAt(0)).getBackground()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(activity, R.color.text), title(tabs.getTabAt(0)).getCurrentTextColor());

        tabs.getTabAt(3).select();
        assertEquals(R.drawable.profile_s, shadowOf(icon(tabs.getTabAt(3)).getBackground()).getCreatedFromResId());
        // Once Profile is selected, Wallet is back to its plain icon, so deselecting a tab resets
        // it rather than leaving it marked.
        assertEquals(R.drawable.wallet, shadowOf(icon(tabs.getTabAt(2)).getBackground()).getCreatedFromResId());
    }

    @Test
    public void backAsksToExitAndExitEndsTheApp() throws Exception {
        signIn("main-2", "Asha");
        MainActivity activity = openMain();

        // Back does not leave at once: it shows a dialog, and cancel closes that dialog while the
        // activity stays open.
        activity.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.btn_cancel).performClick();
        assertFalse(first.isShowing());
        assertFalse(activity.isFinishing());

        // A second back press builds a new dialog rather than showing the first one again, as
        // assertNotSame checks.
        activity.onBackPressed();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        second.findViewById(R.id.btn_exit).performClick();
        // Exit finishes Main and starts ExitActivity, which finishes itself as soon as it is set
        // up.
        idle(100);

        assertTrue(activity.isFinishing());
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(ExitActivity.class).setup().get().isFinishing());
    }
}
