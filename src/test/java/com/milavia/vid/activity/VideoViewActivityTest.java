/*
 * Plays the first post of the first feed page in VideoViewActivity and checks what the screen does
 * with it. The checks cover the player and ad layout, a bonus after five seconds, the view, like
 * and share counts, and sharing to WhatsApp. open signs in, stores a banner unit id, takes the
 * post, and keeps its counts before the screen can change them. It also listens for the screen's
 * local broadcasts and builds the activity with the extras it reads. The tests then click, move
 * the clock and wait, comparing the results with the saved counts.
 */
package com.milavia.vid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.crypto.bitslice.AdMobBanner;
import app.crypto.bitslice.AdPreferenceKeys;
import app.crypto.bitslice.ServerTestBase;
import app.crypto.bitslice.StorageUtils;
import app.crypto.bitslice.VideoListResponse;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.funvid.status.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoViewActivityTest extends ServerTestBase {

    private VideoListResponse.VideoItem post;
    /**
     * The counts before the screen opened; the screen updates the post object it was given.
     */
    private String likes, views, shares;
    /**
     * Action names of every local broadcast heard since open, in order; JUnit makes a new test
     * instance for each test, so the list starts empty every time.
     */
    private final List<String> broadcasts = new ArrayList<>();
    /**
     * Kept so that a test can drive the lifecycle past setup, as the bonus test does with pause,
     * stop and destroy.
     */
    private ActivityController<VideoViewActivity> controller;

    private VideoViewActivity open() throws Exception {
        signIn("video-1", "Asha");
        // Gives the banner the screen loads a unit id, which the ad check below relies on.
        prefs.setString(AdPreferenceKeys.bannerAdUnitKey, "banner-unit-1");
        bindDownloadService();
        post = firstPage().get(0);
        // Counts are strings holding whole numbers; plusOne parses them.
        likes = post.getLikes();
        views = post.getViews();
        shares = post.getShares();
        // One receiver hears all four actions the screen may send and records only the action
        // name.
        IntentFilter filter = new IntentFilter("image");
        filter.addAction("ACTION_UPDATE_IMAGE");
        filter.addAction("ACTION_UPDATE_VIEW_IMAGE");
        filter.addAction("ACTION_UPDATE_SHARE_IMAGE");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
        // The screen gets the post itself plus its URL and counts as separate extras, an empty
        // image list, and ad set to "yes".
        Intent intent = new Intent(app, VideoViewActivity.class).putExtra("item", post)
                .putExtra("videoURL", post.getVideoUrl()).putExtra("like", post.getLikes())
                .putExtra("share", post.getShares()).putExtra("view", post.getViews())
                .putExtra("images", new ArrayList<Object>()).putExtra("ad", "yes");
        controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(VideoViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> broadcasts() {
        return broadcasts;
    }

    /**
     * Worked example: "41" gives "42"; a count that is not a plain integer throws
     * NumberFormatException.
     */
    private static String plusOne(String count) {
        return String.valueOf(Integer.parseInt(count) + 1);
    }

    @Test
    public void playsThePostThenPaysTheBonusAndCountsTheView() throws Exception {
        VideoViewActivity activity = open();
        idle(100);
        View frame = activity.findViewById(R.id.video_frame);
        View controls = activity.findViewById(R.id.exomedia_controls_interactive_container);
        int[] frameAt = new int[2], controlsAt = new int[2];
        frame.getLocationInWindow(frameAt);
        controls.getLocationInWindow(controlsAt);
        assertTrue(controls.isShown() && controls.getHeight() > 0);
        // The bottom edge of the control bar must lie within the video frame, so the controls sit
        // over the video and not below it.
        assertTrue(controlsAt[1] + controls.getHeight() <= frameAt[1] + frame.getHeight());
        assertEquals(View.GONE, activity.findViewById(R.id.exomedia_controls_previous_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.exomedia_controls_next_btn).getVisibility());
        android.widget.VideoView player = ((VideoView) activity.findViewById(R.id.iv_image)).getVideoViewImpl();
        assertEquals(post.getVideoUrl(), shadowOf(player).getVideoURIString());
        // Pausing and then firing the prepared listener by hand shows that the screen starts
        // playback again once the video is ready.
        player.pause();
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        // The first child of adView is the banner, which turns visible only after it loads.
        assertEquals(View.VISIBLE, ((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdMobBanner);

        // Five seconds of playback earn the bonus toast, while the view count has not moved yet.
        advance(5000);
        waitUntil("the bonus", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Rs.0.05 credited", ShadowToast.getTextOfLatestToast());
        assertEquals(views, text(activity, R.id.txt_count_views));

        // One more second counts the view: the text rises by one, imageViewCountKey reaches 1, and
        // both view broadcasts go out.
        advance(1000);
        waitUntil("the view", () -> text(activity, R.id.txt_count_views).equals(plusOne(views)));
        assertEquals(1, prefs.getInt(AdPreferenceKeys.imageViewCountKey));
        assertTrue(broadcasts().contains("ACTION_UPDATE_VIEW_IMAGE"));
        assertTrue(broadcasts().contains("image"));
    }

    @Test
    public void leavingWithinFiveSecondsClaimsNoBonus() throws Exception {
        open();
        idle(100);
        // The screen is destroyed before the clock passes five seconds, so no toast shows and the
        // balance read with code 10106 stays "0.00".
        controller.pause().stop().destroy();
        advance(6000);
        idle(300);
        assertNull(ShadowToast.getLatestToast());
        assertEquals("0.00", call("code", "10106", "token", prefs.getString("token")).getJSONObject("data").getString("balance"));
    }

    @Test
    public void likesOnceThenShowsTheLikedIcon() throws Exception {
        VideoViewActivity activity = open();
        // A like raises the count by one and swaps in the liked icon.
        activity.findViewById(R.id.layoutLike).performClick();
        waitUntil("the like", () -> text(activity, R.id.txt_count_like).equals(plusOne(likes)));
        assertEquals(R.drawable.like, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imageView_like)).getDrawable()).getCreatedFromResId());
        assertTrue(broadcasts().contains("ACTION_UPDATE_IMAGE"));

        // A second tap must not like again: the first page from the server still shows only one
        // extra like.
        activity.findViewById(R.id.layoutLike).performClick();
        idle(300);
        assertEquals(plusOne(likes), firstPage().get(0).getLikes());
    }

    @Test
    public void shareDownloadsTheImageAndOpensWhatsAppWithIt() throws Exception {
        // With storage permission granted up front, the share goes straight to downloading.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoViewActivity activity = open();
        // layout_reports is the share control; its count rises before the download finishes.
        activity.findViewById(R.id.layout_reports).performClick();
        waitUntil("the share count", () -> text(activity, R.id.txt_count_reports).equals(plusOne(shares)));
        assertTrue(broadcasts().contains("ACTION_UPDATE_SHARE_IMAGE"));

        // The share intent only comes after the download, so the clock moves on 600 and the test
        // waits for it.
        advance(600);
        waitUntil("the share screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.funvid.status.provider", stream.getAuthority());
        // The last path segment of the stream is the file name inside the download folder, and
        // that file must hold bytes.
        File file = new File(StorageUtils.getDownloadPath(app), stream.getLastPathSegment());
        assertTrue(file.length() > 0);
    }

    @Test
    public void deniedPermissionDownloadsNothing() throws Exception {
        // No permission is granted here, so the share asks for it with request code 100, and
        // Robolectric records that request.
        VideoViewActivity activity = open();
        activity.findViewById(R.id.layout_reports).performClick();
        waitUntil("the permission request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        advance(1000);
        idle(300);
        // Only Robolectric's permission request screen may have started; no share intent follows
        // the unanswered request.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
        // Passes when the download folder was never made or when it is empty.
        assertTrue(!new File(StorageUtils.getDownloadPath(app)).exists() || new File(StorageUtils.getDownloadPath(app)).list().length == 0);
    }
}
