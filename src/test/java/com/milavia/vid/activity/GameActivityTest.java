/*
 * Tests the games list against the local API server. The feed fills adapterItems with games and
 * native ad slots, and tapping a game opens GameDetailActivity. That activity loads the game's URL
 * into its WebView. With the server stopped, the list stays empty, the progress dialog closes and
 * a toast appears.
 */
package com.milavia.vid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import app.crypto.bitslice.ServerTestBase;

import com.appnext.nativeads.NativeAd;
import com.funvid.status.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GameActivityTest extends ServerTestBase {

    @Test
    public void listsTheFeedWithAdsAndOpensAGamePage() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Loading is asynchronous, so the test waits for all 9 items.
        waitUntil("games and ads", () -> activity.adapterItems.size() == 9);

        for (int i = 0; i < activity.adapterItems.size(); i++) {
            // Exactly indices 3 and 7 are ads, so the 9 items are 7 games and 2 ads.
            assertEquals("row " + i, i == 3 || i == 7, activity.adapterItems.get(i) instanceof NativeAd);
        }
        RecyclerView list = activity.findViewById(R.id.list_main);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Block Puzzle", ((TextView) first.itemView.findViewById(R.id.title)).getText().toString());

        first.itemView.performClick();
        // The click starts the detail screen with the game's URL, which points under the server's
        // /games/ path.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        String url = detail.getStringExtra("url");
        assertTrue(url, url.startsWith(serverUrl("/games/")));

        GameDetailActivity page = Robolectric.buildActivity(GameDetailActivity.class, detail).setup().get();
        // The detail screen loads exactly the URL it was given.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_game)).getLastLoadedUrl());
    }

    @Test
    public void failedFeedLeavesTheListEmptyAndHidesTheProgress() {
        // Stopping the server before launch makes the feed request fail.
        server.stop();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The latest dialog is the progress shown while the feed loads.
        Dialog progress = ShadowDialog.getLatestDialog();

        waitUntil("the progress to hide", () -> shadowOf(progress).hasBeenDismissed());
        // The extra idle gives any late callback time to add items before the list is checked.
        idle(200);
        assertTrue(activity.adapterItems.isEmpty());
        assertFalse(progress.isShowing());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
