/*
 * Checks the profile screen inside MainActivity: it shows the session's name, email and photo, its
 * cards open screens through the interstitial, its links start view intents, and logout ends the
 * session. open signs in and stores a photo URL on the in-process server before MainActivity is
 * built, so the fragment reads both from prefs.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.funvid.status.R;
import com.milavia.vid.activity.LoginActivity;
import com.milavia.vid.activity.MainActivity;
import com.milavia.vid.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ProfileFragmentTest extends ServerTestBase {

    private MainActivity main;

    private View open() throws Exception {
        signIn("profile-1", "Asha");
        // The photo is served by the in-process server, so loading it is real network work that
        // the test has to wait for.
        prefs.setString("photo", serverUrl("/files/blue.png"));
        main = openMain();
        return find(main, ProfileFragment.class).getView();
    }

    @Test
    public void showsTheSessionsNameEmailAndPhoto() throws Exception {
        View profile = open();
        assertEquals("Asha", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        assertEquals("profile-1@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());
        ImageView photo = profile.findViewById(R.id.image);
        // The image starts as the R.drawable.user placeholder, and the wait ends once a drawable
        // from another source replaces it.
        waitUntil("the photo", () -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.user);
    }

    @Test
    public void cardsOpenTheirScreensThroughTheInterstitial() throws Exception {
        View profile = open();
        int[] cards = {R.id.card_notification, R.id.card_self_earning, R.id.card_team};
        Class<?>[] screens = {NotificationFragment.class, EarningFragment.class, TeamFragment.class};
        for (int i = 0; i < cards.length; i++) {
            // AdManager.type is reset to -1 before each click, so the assertion sees the value
            // that the click itself set, 0.
            AdManager.type = -1;
            profile.findViewById(cards[i]).performClick();
            idle(100);
            assertEquals(0, AdManager.type);
            // The screen must be among the activity's fragments. Popping the back stack returns to
            // the profile for the next card.
            assertNotNull(screens[i].getSimpleName(), find(main, screens[i].asSubclass(BaseFragment.class)));
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void linksOpenTheStorePageAndTheTutorialThatSplashStored() throws Exception {
        // SplashActivity fetches the config and stores the tutorial link in prefs. The test waits
        // for that so the profile reads a non-empty link.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil("the config", () -> !prefs.getString(AdPreferenceKeys.howToWorkLinkKey).isEmpty());
        View profile = open();
        // The update and rate cards both open the store page through a market URI.
        for (int card : new int[]{R.id.card_update, R.id.card_rate}) {
            profile.findViewById(card).performClick();
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.funvid.status", store.getDataString());
        }
        profile.findViewById(R.id.card_how_to_work).performClick();
        String link = shadowOf(main).getNextStartedActivity().getDataString();
        assertEquals(serverUrl("/files/how-to-work.html"), link);
        // Opens the link over HTTP to confirm the server serves the page it points at.
        try (InputStream page = new URL(link).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>How to work</h1>"));
        }
    }

    @Test
    public void logoutClearsTheSessionAndOpensLoginAsANewTask() throws Exception {
        View profile = open();
        profile.findViewById(R.id.card_logout).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login must start as a new task that clears the old one, and token and user_id must be
        // emptied to "".
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", prefs.getString("token"));
        assertEquals("", prefs.getString("user_id"));
    }
}
