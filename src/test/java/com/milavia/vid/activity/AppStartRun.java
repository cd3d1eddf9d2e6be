/*
 * Drives the app's launch with the main looper in 100 ms steps, and checks the current screen
 * after each step for an activity it has started. A started activity is built with the same intent
 * and becomes the current screen. show() reports each screen after idling it: visible texts come
 * from a depth-first walk of the decor view, and the drawn view is saved as a numbered PNG.
 */
package com.milavia.vid.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;

import com.funvid.status.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the API server stand-in, launches SplashActivity with
 * Robolectric as the host, follows the screens it opens for a few seconds of app time, and prints
 * each screen's class and visible texts, saving a PNG of each under target/start/. Not part of the
 * test run (its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {

    /**
     * Looper time followed; with 100 ms steps the loop runs 80 times.
     */
    private static final long FOLLOW_MILLIS = 8000;

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The server listens on the port of the app's own API URL, so the app's requests reach it.
        ApiServer.start(Uri.parse(app.getString(R.string.api_url)).getPort());
        // As installed, the app is signed (the Facebook helper logs its signature's hash).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
        File out = new File("target/start");
        // mkdirs does not fail when the directory already exists.
        out.mkdirs();

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int shown = 0;
        show(screen, ++shown, out);
        for (long time = 0; time < FOLLOW_MILLIS; time += 100) {
            // Looper time is simulated, so a short real pause gives other threads, such as network
            // calls, wall-clock time to answer.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once. Only the current screen is checked, so starts from replaced screens are not
            // seen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents with no component name no class to build, so they are skipped.
            if (next != null && next.getComponent() != null) {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                show(screen, ++shown, out);
            }
        }
    }

    private static void show(Activity activity, int number, File out) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + number + ": " + activity.getClass().getName());
        System.out.println("  texts: " + texts);

        // Bitmap.createBitmap throws for a zero width or height, so an unmeasured view gets a 1×1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(out, number + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  picture: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A non-empty TextView's text wins; an empty one falls back to its content description
        // like any other view.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null) {
            texts.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
