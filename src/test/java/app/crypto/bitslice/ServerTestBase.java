/*
 * Sets up the Robolectric tests that talk to the in-process ApiServer. Before each test it starts
 * and reseeds the server, builds prefs and drops the LocalBroadcastManager singleton; after each
 * test it idles so late answers land. The helpers are used in order: signIn stores a session in
 * prefs, openMain builds MainActivity from it, and show or find reach a fragment. waitUntil, idle
 * and advance run the main looper while the app's threads and the server answer, and call posts
 * form fields to the server outside the app.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import apistub.ApiServer;

import com.funvid.status.R;
import com.google.gson.Gson;
import com.milavia.vid.activity.MainActivity;
import com.milavia.vid.us.shandian.giga.service.DownloadManagerService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tests of the app's jobs against the API server stand-in, started in-process on the port of the
 * api_url setting and reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /**
     * One client serves every call, shared across all tests and instances.
     */
    private static final OkHttpClient http = new OkHttpClient();

    protected Application app;
    protected ApiServer server;
    protected PreferenceHelper prefs;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        server = ApiServer.start(Uri.parse(app.getString(R.string.api_url)).getPort());
        // Reseeds the server, so each test starts from the same data whatever earlier tests wrote.
        server.reset();
        prefs = new PreferenceHelper(app);
        // The app's broadcasts go through LocalBroadcastManager, a process singleton: each test's
        // app gets its own.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @After
    public void settle() {
        // Lets answers of this test's requests land before the next test starts.
        idle(300);
    }

    /**
     * Runs the main looper, as the app's threads post to it, until the condition holds. App time
     * moves a millisecond a turn, so that layout passes run.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Gives up after 10 s of real time. The condition is checked before the timeout assertion,
        // so a condition that is already true passes even when late.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each turn moves looper time by 1 ms, then sleeps 10 ms of real time so background
            // threads can post.
            advance(1);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test rather than ending the wait early.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Real time for the app's threads, then the main looper's pending work.
     */
    protected static void idle(long millis) {
        // Looper time does not move here; only tasks already due run. The final idle runs whatever
        // arrived during the last sleep.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances app time on the main looper (delayed runnables, ad answers).
     */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A URL on the API server stand-in, at the host and port of the api_url setting.
     */
    public static String serverUrl(String path) {
        String api = RuntimeEnvironment.getApplication().getString(R.string.api_url);
        // Keeps the scheme, host and port of api_url and replaces only the path, so
        // /files/blue.png names that file on the same server.
        return Uri.parse(api).buildUpon().path(path).build().toString();
    }

    /**
     * The stand-in's seeded config (ad units, click flag, rewards), as code 10108 and 10115 read it.
     */
    protected Map<String, String> serverConfig() {
        // Reads the server's private seed field and then its config map by reflection, returning
        // the map object itself.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(server, "seed"), "config");
    }

    /**
     * Calls the server directly, as another device would; pairs are name, value.
     */
    protected JSONObject call(String... pairs) throws Exception {
        // Pairs are read two at a time. An odd count throws ArrayIndexOutOfBoundsException on the
        // last name.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        // Every call posts to the single api_url address; calls differ only in their form fields.
        Request request = new Request.Builder().url(app.getString(R.string.api_url)).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            // The response is closed after its body is read, and a body that is not JSON makes
            // JSONObject throw.
            return new JSONObject(response.body().string());
        }
    }

    /**
     * Signs a user up on the server and returns its data (token, user_id, ...).
     */
    protected JSONObject signUp(String socialId, String name, String... extra) throws Exception {
        String[] pairs = {"code", "10114", "name", name, "email", socialId + "@example.com",
                "social_id", socialId, "social_type", "g", "recaptcha", "test-token"};
        // Extra pairs are appended after the fixed ones. A second code pair, as TeamFragmentTest
        // passes, is therefore added after code 10114 rather than in its place.
        String[] all = new String[pairs.length + extra.length];
        System.arraycopy(pairs, 0, all, 0, pairs.length);
        System.arraycopy(extra, 0, all, pairs.length, extra.length);
        return call(all).getJSONObject("data");
    }

    /**
     * Signs a user up and stores the session as LoginActivity does.
     */
    protected JSONObject signIn(String socialId, String name) throws Exception {
        JSONObject user = signUp(socialId, name);
        // The server's data must hold all five keys, or getString throws.
        for (String key : new String[]{"token", "user_id", "name", "email", "phone"}) {
            prefs.setString(key, user.getString(key));
        }
        return user;
    }

    /**
     * Page 0 of category 1, as the app parses it.
     */
    protected ArrayList<VideoListResponse.VideoItem> firstPage() throws Exception {
        String page = call("code", "10101", "page", "0", "cat_id", "1").toString();
        // Converts the answer back to a string and parses it with Gson, so items come out as the
        // app's VideoListResponse model, collected in a new ArrayList.
        return new ArrayList<>(new Gson().fromJson(page, VideoListResponse.class).getData());
    }

    /**
     * Binding DownloadManagerService reaches the real service, as Android would. FileProvider
     * caches its roots for the process, and each test has a new files dir.
     */
    protected void bindDownloadService() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // setupService runs the service's create lifecycle before onBind is asked for its binder.
        DownloadManagerService service = Robolectric.setupService(DownloadManagerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadManagerService.class), service.onBind(null));
    }

    /**
     * MainActivity for the signed-in user, with the full-screen ad unit stored as Splash does.
     */
    protected MainActivity openMain() {
        // Written before the activity is built so MainActivity finds the unit when it starts.
        prefs.setString(AdPreferenceKeys.fullscreenAdUnitKey, "fullscreen-unit-1");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Puts a screen over the tabs, as the app's own screens do.
     */
    protected static <T extends Fragment> T show(MainActivity main, T fragment) {
        // commitNow applies the replace at once, so the fragment's view exists when this returns.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitNow();
        return fragment;
    }

    /**
     * The fragment of that type the activity holds, or null.
     */
    protected static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        // Returns the first match in the support manager's list. Child fragments nested inside
        // fragments are not searched.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
