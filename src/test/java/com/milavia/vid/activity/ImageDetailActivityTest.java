/*
 * Tests the photo detail screen against the local API server. open() builds the screen from the
 * first page of posts and records the first post's counts. Tests then check the display, likes,
 * sharing, related posts and the view-counting rules. Those rules depend on the "ad" extra, the
 * stored image view count and the two click flags in preferences.
 */
package com.milavia.vid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import app.crypto.bitslice.AdPreferenceKeys;
import app.crypto.bitslice.ServerTestBase;
import app.crypto.bitslice.VideoListResponse;

import com.appnext.nativeads.NativeAd;
import com.funvid.status.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class ImageDetailActivityTest extends ServerTestBase {

    /**
     * The intent carries this list, and it grows to 13 once native ads are inserted, so the screen
     * works on this same list object.
     */
    private ArrayList<Object> images;
    /**
     * The first post's counts as strings, taken before opening so later values can be compared
     * with plusOne.
     */
    private String likes, views, shares;

    @Before
    public void signInWithAds() throws Exception {
        signIn("image-1", "Asha");
        // A fullscreen ad unit is stored so the ad paths of the screen run; the download service
        // is bound for the share test.
        prefs.setString(AdPreferenceKeys.fullscreenAdUnitKey, "fullscreen-unit-1");
        bindDownloadService();
    }

    private ImageDetailActivity open(String ad) throws Exception {
        // A fresh copy per open, so ads inserted by one screen do not reach the next.
        images = new ArrayList<Object>(firstPage());
        VideoListResponse.VideoItem post = (VideoListResponse.VideoItem) images.get(0);
        likes = post.getLikes();
        views = post.getViews();
        shares = post.getShares();
        Intent intent = new Intent(app, ImageDetailActivity.class).putExtra("item", post)
                .putExtra("images", images).putExtra("ad", ad);
        return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
    }

    private static String text(ImageDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String plusOne(String count) {
        // "12" becomes "13"; a count that is not a plain integer throws NumberFormatException.
        return String.valueOf(Integer.parseInt(count) + 1);
    }

    @Test
    public void showsThePostAndCountsTheView() throws Exception {
        ImageDetailActivity activity = open("yes");
        ImageView photo = activity.findViewById(R.id.imageView_photo);
        assertEquals(likes, text(activity, R.id.txt_count_like));
        assertEquals(views, text(activity, R.id.txt_count_views));
        // The placeholder drawable is replaced once the photo loads.
        waitUntil("the image", () -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.image_tab_video);

        // After 6000 ms the view is counted: the shown views rise by one and the stored count goes
        // from 0 to 1.
        advance(6000);
        waitUntil("the view", () -> text(activity, R.id.txt_count_views).equals(plusOne(views)));
        assertEquals(1, prefs.getInt(AdPreferenceKeys.imageViewCountKey));
    }

    @Test
    public void viewRulesFollowTheCountAndTheClickFlags() throws Exception {
        // At a stored count of 10 the view is still counted, but the count stays at 10.
        prefs.setInt(AdPreferenceKeys.imageViewCountKey, 10);
        ImageDetailActivity milestone = open("yes");
        advance(6000);
        waitUntil("the view", () -> text(milestone, R.id.txt_count_views).equals(plusOne(views)));
        assertEquals(10, prefs.getInt(AdPreferenceKeys.imageViewCountKey));

        // With clickEnableKey on and isClickKey off, no view is counted.
        prefs.setBoolean(AdPreferenceKeys.clickEnableKey, true);
        ImageDetailActivity notClicked = open("yes");
        advance(6000);
        idle(300);
        assertEquals(views, text(notClicked, R.id.txt_count_views));

        // With both flags on and a count of 150, the view is counted, the count resets to 0 and
        // both flags are cleared.
        prefs.setBoolean(AdPreferenceKeys.isClickKey, true);
        prefs.setInt(AdPreferenceKeys.imageViewCountKey, 150);
        ImageDetailActivity clicked = open("yes");
        advance(6000);
        waitUntil("the view", () -> text(clicked, R.id.txt_count_views).equals(plusOne(views)));
        assertEquals(0, prefs.getInt(AdPreferenceKeys.imageViewCountKey));
        assertFalse(prefs.getBoolean(AdPreferenceKeys.clickEnableKey));
        assertFalse(prefs.getBoolean(AdPreferenceKeys.isClickKey));

        // With "ad" set to "no", no view is counted.
        ImageDetailActivity noAd = open("no");
        advance(6000);
        idle(300);
        assertEquals(views, text(noAd, R.id.txt_count_views));
    }

    @Test
    public void likesOnce() throws Exception {
        ImageDetailActivity activity = open("no");
        // A like raises the count by one and switches the icon to the liked drawable.
        activity.findViewById(R.id.layoutLike).performClick();
        waitUntil("the like", () -> text(activity, R.id.txt_count_like).equals(plusOne(likes)));
        assertEquals(R.drawable.like, shadowOf(((ImageView) activity.findViewById(R.id.imageView_like)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void relatedGridOpensTheNextPostThroughTheInterstitial() throws Exception {
        ImageDetailActivity activity = open("no");
        // The list has grown to 13 items with the native ads inserted.
        waitUntil("the native ads", () -> images.size() == 13);
        RecyclerView grid = activity.findViewById(R.id.recyclerView_related);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // Posts take one of the two columns and native ads take the full row.
        assertEquals(2, layout.getSpanCount());
        for (int i = 0; i < images.size(); i++) {
            assertEquals("row " + i, images.get(i) instanceof NativeAd ? 2 : 1, layout.getSpanSizeLookup().getSpanSize(i));
        }

        advance(20);
        // Position 1 is a post, as the cast below proves.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        advance(600);
        // The screen finishes and restarts itself on the tapped post, this time with "ad" set to
        // "yes".
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yes", next.getStringExtra("ad"));
        assertEquals(((VideoListResponse.VideoItem) images.get(1)).getId(),
                ((VideoListResponse.VideoItem) next.getSerializableExtra("item")).getId());
    }

    @Test
    public void aMilestoneTapOpensTheNextPostWhenNoClickIsAskedOrTheServerIsDown() throws Exception {
        // The server config sets "click" to "0", and a stored count of 10 reaches the milestone.
        serverConfig().put("click", "0");
        prefs.setInt(AdPreferenceKeys.imageViewCountKey, 10);
        ImageDetailActivity activity = open("no");
        waitUntil("the native ads", () -> images.size() == 13);
        RecyclerView grid = activity.findViewById(R.id.recyclerView_related);
        advance(20);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(300);
        advance(600);
        waitUntil("the next post", () -> shadowOf(activity).getNextStartedActivity() != null);
        // The click flag stays off because the server asked for no click.
        assertFalse(prefs.getBoolean(AdPreferenceKeys.clickEnableKey));

        ImageDetailActivity offline = open("no");
        // The server is stopped after the screen has loaded its grid, so only the tap's path runs
        // without it.
        server.stop();
        RecyclerView offlineGrid = offline.findViewById(R.id.recyclerView_related);
        advance(20);
        offlineGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(300);
        advance(600);
        waitUntil("the next post without the server", () -> shadowOf(offline).getNextStartedActivity() != null);
    }

    @Test
    public void shareDownloadsTheImageAndOpensWhatsAppWithIt() throws Exception {
        // Write permission is granted so the image can be saved before sharing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageDetailActivity activity = open("no");
        activity.findViewById(R.id.layout_reports).performClick();
        // The share count rises first, before the share screen opens.
        waitUntil("the share count", () -> text(activity, R.id.txt_count_reports).equals(plusOne(shares)));

        advance(600);
        // peek leaves the intent in place, so the following get still returns it.
        waitUntil("the share screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image travels as a content Uri under the app's provider authority.
        assertEquals("com.funvid.status.provider", stream.getAuthority());
        // The share text contains the signed-in user's id.
        assertNotEquals(-1, share.getStringExtra(Intent.EXTRA_TEXT).indexOf(prefs.getString("user_id")));
    }
}
