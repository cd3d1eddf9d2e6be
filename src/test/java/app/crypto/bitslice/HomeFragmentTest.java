/*
 * Drives HomeFragment inside MainActivity against the test server: category selection, feed paging
 * with native ads, broadcast updates, failed pages and opening a post. Each test starts from
 * openHome, which signs in, opens the main screen, counts "category" broadcasts and waits for four
 * categories and a first page of 13 rows. row scrolls a list so its holder exists before reading
 * it, and video casts a feed entry to a post.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.appnext.nativeads.NativeAd;
import com.funvid.status.R;
import com.google.gson.Gson;
import com.milavia.vid.activity.MainActivity;
import com.milavia.vid.activity.VideoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

public class HomeFragmentTest extends ServerTestBase {

    private MainActivity main;
    private HomeFragment home;
    private int categoryBroadcasts;

    @Before
    public void openHome() throws Exception {
        signIn("home-1", "Asha");
        main = openMain();
        home = find(main, HomeFragment.class);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                categoryBroadcasts++;
            }
        }, new IntentFilter("category"));
        waitUntil("categories and the first page with its ads",
                () -> home.categories.size() == 4 && home.videos.size() == 13);
    }

    private VideoListResponse.VideoItem video(int position) {
        // Throws ClassCastException at an ad row, such as 3, 7 or 11.
        return (VideoListResponse.VideoItem) home.videos.get(position);
    }

    private View row(int id, int position) {
        RecyclerView list = home.getView().findViewById(id);
        list.scrollToPosition(position);
        // Gives the RecyclerView time to lay out the scrolled row; without it the holder can be
        // missing and itemView throws.
        advance(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoriesSelectOneAndReloadTheFeed() {
        assertEquals(View.VISIBLE, row(R.id.list_category, 0).findViewById(R.id.lay_selector).getVisibility());
        assertEquals(View.INVISIBLE, row(R.id.list_category, 1).findViewById(R.id.lay_selector).getVisibility());

        row(R.id.list_category, 1).findViewById(R.id.lay_main).performClick();
        // Category 2's feed opens with post 15, and selecting it sent one "category" broadcast.
        waitUntil("category 2's posts", () -> home.videos.get(0) instanceof VideoListResponse.VideoItem && "15".equals(video(0).getId()));
        assertEquals(1, categoryBroadcasts);
        assertEquals(View.VISIBLE, row(R.id.list_category, 1).findViewById(R.id.lay_selector).getVisibility());
        assertEquals(View.INVISIBLE, row(R.id.list_category, 0).findViewById(R.id.lay_selector).getVisibility());

        row(R.id.list_category, 1).findViewById(R.id.lay_main).performClick();
        // Tapping the already selected category sends no further broadcast.
        idle(200);
        assertEquals(1, categoryBroadcasts);
    }

    @Test
    public void feedPagesOnScrollWithAdsAfterEveryThreePosts() {
        for (int i = 0; i < home.videos.size(); i++) {
            // Worked positions: posts sit at 0-2, 4-6, 8-10 and 12, and ads at 3, 7 and 11, so the
            // first page holds ten posts.
            assertEquals("row " + i, i == 3 || i == 7 || i == 11, home.videos.get(i) instanceof NativeAd);
        }
        assertEquals("1", video(0).getId());

        RecyclerView list = home.getView().findViewById(R.id.list_main);
        list.scrollToPosition(home.videos.size() - 1);
        // The null loading row must be gone, and page 1 adds five rows, 13 to 17.
        waitUntil("page 1", () -> !home.videos.contains(null) && home.videos.size() == 18);
        assertEquals("14", video(17).getId());
        // The ad rhythm carries over pages: posts 11 and 12 fill rows 13 and 14, the ad is row 15,
        // and posts 13 and 14 are rows 16 and 17.
        assertTrue(home.videos.get(15) instanceof NativeAd);
    }

    @Test
    public void broadcastsReplaceTheMatchingPost() {
        String[] actions = {"ACTION_UPDATE_IMAGE", "ACTION_UPDATE_VIEW_IMAGE", "ACTION_UPDATE_SHARE_IMAGE", "report_image"};
        for (String action : actions) {
            // A Gson round trip gives a distinct copy of the row 1 post with the same id, so
            // assertSame proves the row was replaced by the broadcast object.
            VideoListResponse.VideoItem changed = new Gson().fromJson(new Gson().toJson(video(1)), VideoListResponse.VideoItem.class);
            changed.setLikes("999");
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action).putExtra("item", changed));
            idle(50);
            assertSame(action, changed, home.videos.get(1));
        }

        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("category").putExtra("category_id", "2"));
        idle(300);
        // Once detached, the fragment does not reload on a category broadcast, and the feed still
        // starts with post 1.
        assertEquals("1", video(0).getId());
    }

    @Test
    public void aFailedPageTakesItsLoadingRowAwayAndIsAskedForAgain() {
        RecyclerView list = home.getView().findViewById(R.id.list_main);
        server.stop();
        list.scrollToPosition(home.videos.size() - 1);
        idle(500);
        assertFalse(home.videos.contains(null));
        // The failed page removes its loading row and leaves the 13 rows as they were.
        assertEquals(13, home.videos.size());

        // Restarts the server on the port of the app's API URL, so the app's requests reach it
        // again.
        server = ApiServer.start(Uri.parse(app.getString(R.string.api_url)).getPort());
        list.scrollToPosition(0);
        advance(20);
        list.scrollToPosition(home.videos.size() - 1);
        waitUntil("page 1", () -> !home.videos.contains(null) && home.videos.size() == 18);
        assertEquals("14", video(17).getId());
    }

    @Test
    public void openingAPostRunsAdMobAndFacebookInTurn() {
        row(R.id.list_main, 0).performClick();
        idle(200);
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), first.getComponent().getClassName());
        // The first open carries "yes" under "ad" and the second "no"; the item, video URL and
        // counts are copied from the post into extras.
        assertEquals("yes", first.getStringExtra("ad"));
        assertEquals("1", ((VideoListResponse.VideoItem) first.getSerializableExtra("item")).getId());
        assertEquals(video(0).getVideoUrl(), first.getStringExtra("videoURL"));
        assertEquals(video(0).getLikes(), first.getStringExtra("like"));
        assertEquals(video(0).getViews(), first.getStringExtra("view"));
        assertEquals(video(0).getShares(), first.getStringExtra("share"));

        row(R.id.list_main, 1).performClick();
        idle(200);
        Intent second = shadowOf(main).getNextStartedActivity();
        assertEquals("no", second.getStringExtra("ad"));
        assertEquals("2", ((VideoListResponse.VideoItem) second.getSerializableExtra("item")).getId());
    }

    @Test
    public void aViewCountMilestoneAsksTheServerWhetherAClickIsRequired() {
        // With the view count at 10, this open asks the server whether an ad click is required.
        prefs.setInt(AdPreferenceKeys.imageViewCountKey, 10);
        row(R.id.list_main, 0).performClick();
        waitUntil("the video screen", () -> shadowOf(main).peekNextStartedActivity() != null);

        // The server's answer turns on click mode: the flag is stored, a toast asks for an ad
        // click, and adMobActive is set.
        assertTrue(prefs.getBoolean(AdPreferenceKeys.clickEnableKey));
        assertEquals("click on ads to get next view Reward", ShadowToast.getTextOfLatestToast());
        assertTrue(home.adMobActive);
    }

    @Test
    public void aMilestoneOpensTheVideoWhenNoClickIsAskedOrTheServerIsDown() {
        // A config value of "0" for click makes the server answer that no click is needed.
        serverConfig().put("click", "0");
        prefs.setInt(AdPreferenceKeys.imageViewCountKey, 10);
        row(R.id.list_main, 0).performClick();
        waitUntil("the video screen", () -> shadowOf(main).getNextStartedActivity() != null);
        assertFalse(prefs.getBoolean(AdPreferenceKeys.clickEnableKey));

        server.stop();
        row(R.id.list_main, 1).performClick();
        // With the server down the milestone check fails, and the video screen still opens.
        waitUntil("the video screen without the server", () -> shadowOf(main).getNextStartedActivity() != null);
    }
}
