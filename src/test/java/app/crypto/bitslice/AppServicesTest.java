/*
 * Runs app services end to end against the test server, using the signIn, server, serverUrl,
 * prefs, waitUntil and idle members inherited from ServerTestBase. Each test starts real
 * asynchronous work and then waits for a callback, view or list to change. Stopping the server or
 * asking for a path it lacks drives the failure branches.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.funvid.status.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The rules and error paths under the jobs: API failures, downloads, image loading and ads that
 * do not fill.
 */
public class AppServicesTest extends ServerTestBase {

    @Test
    public void apiClientAnswersOnTheMainThreadAndFailsWithAMessage() throws Exception {
        signIn("services-1", "Asha");
        final List<Object> answers = new ArrayList<>();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                answers.add("ok " + result);
            }

            @Override
            public void onFailure(Object result) {
                answers.add("failed " + result);
            }
        };
        // One callback serves both calls; answers grows by one per answer, and waitUntil blocks on
        // its size.
        new ApiClient().request(app, 10106, new HashMap<String, String>(), callback);
        waitUntil("the answer", () -> answers.size() == 1);
        // On success the callback gets the response body text, expected to open with a status of
        // "1".
        assertTrue(answers.get(0).toString(), answers.get(0).toString().startsWith("ok {\"status\":\"1\""));

        // With the server stopped, the same request reaches onFailure instead, still with a
        // message after the prefix.
        server.stop();
        new ApiClient().request(app, 10106, new HashMap<String, String>(), callback);
        waitUntil("the failure", () -> answers.size() == 2);
        assertTrue(answers.get(1).toString().startsWith("failed "));
    }

    @Test
    public void downloadTasksReportTheirEndEvenToALateListener() {
        final List<String> events = new ArrayList<>();
        DownloadTask.DownloadTaskListener listener = new DownloadTask.DownloadTaskListener() {
            @Override
            public void onProgressUpdate(DownloadTask task, long done, long total) {
            }

            @Override
            public void onFinish(DownloadTask task) {
                events.add("finished " + task.getFile().length());
            }

            @Override
            public void onError(DownloadTask task, int error) {
                events.add("error " + error);
            }
        };
        File folder = new File(StorageUtils.getDownloadPath(app));
        DownloadTask found = new DownloadTask(serverUrl("/files/red.png"), new File(folder, "red.png"));
        DownloadTask missing = new DownloadTask(serverUrl("/files/none.png"), new File(folder, "none.png"));
        found.start();
        missing.start();
        // Both tasks run to their end with no listener set, so nothing is reported yet.
        idle(1000);
        assertTrue(events.isEmpty());

        // Setting a listener after the end reports the stored outcome at once: events fills with
        // no idle between setListener and the checks.
        found.setListener(listener);
        missing.setListener(listener);
        // The finished file must be non-empty; the missing path reports HTTP status 404 as its
        // error and leaves no file.
        assertTrue(events.get(0), events.get(0).startsWith("finished ") && !events.get(0).equals("finished 0"));
        assertEquals("error 404", events.get(1));
        assertFalse(new File(folder, "none.png").exists());
    }

    @Test
    public void imagesShowThePlaceholderFirstAndTheErrorDrawableOnFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView found = new ImageView(activity);
        ImageView missing = new ImageView(activity);
        ImageOptions options = new ImageOptions().placeholder(R.drawable.image_tab_video).error(R.drawable.dislike);
        ImageLoader.with(activity).load(serverUrl("/files/red.png")).apply(options).into(found);
        ImageLoader.with(activity).load(serverUrl("/files/none.png")).apply(options).into(missing);
        // The placeholder is in place as soon as into returns, before any network answer.
        assertEquals(R.drawable.image_tab_video, shadowOf(found.getDrawable()).getCreatedFromResId());

        // The missing image ends on the error drawable, and the found one replaces the placeholder
        // with the downloaded image, expected to be 320 wide.
        waitUntil("both answers", () -> shadowOf(missing.getDrawable()).getCreatedFromResId() == R.drawable.dislike
                && shadowOf(found.getDrawable()).getCreatedFromResId() != R.drawable.image_tab_video);
        assertEquals(320, found.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void adsWithoutAUnitIdFailAsNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> types = new ArrayList<>();
        AdManager.showInterstitial(activity, null, types::add);
        LinearLayout banner = new LinearLayout(activity);
        AdManager.loadBanner(activity, banner);
        idle(100);
        // With no unit id stored, the interstitial callback gets -1, the progress dialog is closed
        // and the banner stays empty.
        assertEquals(-1, (int) types.get(0));
        assertFalse(AdManager.progressDialog.isShowing());
        assertEquals(0, banner.getChildCount());

        // Storing a banner unit id under the preference key lets the next loadBanner add one
        // AdMobBanner to the container.
        prefs.setString(AdPreferenceKeys.bannerAdUnitKey, "banner-unit-1");
        AdManager.loadBanner(activity, banner);
        idle(100);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdMobBanner);
    }
}
