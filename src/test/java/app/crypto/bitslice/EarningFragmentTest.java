/*
 * Drives EarningFragment inside MainActivity against the test server: rewarded video, its
 * unavailable case, the lucky box and the native ad frame. open signs in, opens the main screen
 * and shows the fragment. Any preference a test needs must therefore be set before open.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.funvid.status.R;
import com.milavia.vid.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EarningFragmentTest extends ServerTestBase {

    private MainActivity main;
    private EarningFragment earning;

    private void open() throws Exception {
        signIn("earning-1", "Asha");
        main = openMain();
        earning = show(main, new EarningFragment());
    }

    /**
     * Reads the title view of the newest dialog, and fails if no dialog has been shown.
     */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void rewardedVideoCreditsTheBonusAndRefreshesTheWallet() throws Exception {
        prefs.setString(AdPreferenceKeys.videoAdUnitKey, "video-unit-1");
        open();
        TextView balance = find(main, WalletFragment.class).getView().findViewById(R.id.txt_balance);
        // The wallet shows Rs.0.00 before the video, and the reward lifts it to Rs.0.05.
        waitUntil("the first balance", () -> balance.getText().toString().equals("Rs.0.00"));

        earning.getView().findViewById(R.id.img_video).performClick();
        waitUntil("the bonus in the wallet", () -> balance.getText().toString().equals("Rs.0.05"));
        assertEquals(5, AdManager.type);
    }

    @Test
    public void unavailableRewardedVideoSaysSo() throws Exception {
        open();
        // Unlike the test above, no video unit id is set before open.
        earning.getView().findViewById(R.id.img_video).performClick();
        idle(100);
        assertEquals(7, AdManager.type);
        assertEquals("Rewarded Video not available", dialogTitle());
    }

    @Test
    public void luckyBoxShowsWhatTheEngineGivesOrSaysThereIsNone() throws Exception {
        open();
        earning.getView().findViewById(R.id.img_kiip).performClick();
        idle(100);
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        TextView message = box.findViewById(android.R.id.message);
        assertTrue(message.getText().length() > 0);

        // An empty lucky box string with true shows the "No Lucky Box..." dialog instead of a box.
        earning.loadLuckyBox("", true);
        idle(100);
        assertEquals("No Lucky Box...", dialogTitle());
    }

    @Test
    public void theNativeAdShows() throws Exception {
        open();
        idle(100);
        ViewGroup frame = earning.getView().findViewById(R.id.ad_frame);
        // The native ad lands as the frame's only child and is visible.
        assertEquals(1, frame.getChildCount());
        assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
    }
}
