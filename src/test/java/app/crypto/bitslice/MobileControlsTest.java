/*
 * Checks that MobileControls, found as a child of the exomedia VideoView, follows playback.
 * Duration, position and buffering must reach the seek bar and time texts, a drag seeks only on
 * release, and loading toggles the buttons. Each test builds a fresh activity with the player as
 * its content and takes the platform VideoView inside it, so the Robolectric shadow can fake
 * duration, position and the prepared callback. controls stays null if no child is a
 * MobileControls.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.funvid.status.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MobileControlsTest {

    private VideoView player;
    private android.widget.VideoView platform;
    private MobileControls controls;

    @Before
    public void showThePlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new VideoView(activity);
        activity.setContentView(player);
        platform = player.getVideoViewImpl();
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof MobileControls) {
                controls = (MobileControls) player.getChildAt(i);
            }
        }
    }

    /**
     * Moves the main looper's clock forward so the controls' delayed progress updates run.
     */
    private static void advance(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void progressOfThePlayerReachesTheSeekBarAndTexts() {
        // Duration and the prepared callback come through the shadow, because no media is decoded
        // here.
        shadowOf(platform).setDuration(120000);
        MediaPlayer mediaPlayer = new MediaPlayer();
        shadowOf(platform).getOnPreparedListener().onPrepared(mediaPlayer);
        // Reads the buffering listener from the MediaPlayer's private field, which the prepared
        // step is expected to have set, and reports 50 percent through it.
        MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(mediaPlayer, "mOnBufferingUpdateListener");
        buffering.onBufferingUpdate(mediaPlayer, 50);
        player.seekTo(65000);
        advance(100);

        assertEquals(120000, controls.seekBar.getMax());
        assertEquals(65000, controls.seekBar.getProgress());
        // Buffering of 50 percent of 120000 ms shows as 60000 secondary progress, in milliseconds
        // like max and progress.
        assertEquals(60000, controls.seekBar.getSecondaryProgress());
        // Times are formatted as minutes and seconds: 65000 ms shows as 01:05 and 120000 ms as
        // 02:00.
        assertEquals("01:05", controls.currentTimeTextView.getText().toString());
        assertEquals("02:00", controls.endTimeTextView.getText().toString());
    }

    @Test
    public void aDragSeeksThePlayerOnRelease() {
        shadowOf(platform).setDuration(120000);
        advance(100);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(controls.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(controls.seekBar);
        // A user change during tracking only updates the current time text (90000 ms as 01:30);
        // the player stays at 0.
        drag.onProgressChanged(controls.seekBar, 90000, true);
        advance(100);
        assertEquals("01:30", controls.currentTimeTextView.getText().toString());
        assertEquals(0, platform.getCurrentPosition());

        // Stopping the drag applies the tracked 90000 ms to the player.
        drag.onStopTrackingTouch(controls.seekBar);
        assertEquals(90000, platform.getCurrentPosition());
    }

    @Test
    public void loadingHidesOrDisablesTheButtonsUntilItEnds() {
        // Setting a URI starts loading: the loading view shows and play/pause and next are
        // disabled, while the controls container stays visible.
        player.setVideoURI(Uri.parse(ServerTestBase.serverUrl("/files/clip1.mp4")));
        assertEquals(View.VISIBLE, controls.loadingView.getVisibility());
        assertFalse(controls.playPauseButton.isEnabled());
        assertFalse(controls.nextButton.isEnabled());
        assertEquals(View.VISIBLE, controls.controlsContainer.getVisibility());

        // The prepared callback ends loading, so the loading view goes and the buttons are enabled
        // again.
        shadowOf(platform).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, controls.loadingView.getVisibility());
        assertTrue(controls.playPauseButton.isEnabled());
        assertTrue(controls.previousButton.isEnabled());

        // With extra views shown the controls container hides. stopLoading then brings it back and
        // keeps the loading view hidden.
        controls.setExtraViewsShown(true);
        assertEquals(View.GONE, controls.controlsContainer.getVisibility());
        player.stopLoading();
        assertEquals(View.VISIBLE, controls.controlsContainer.getVisibility());
        assertEquals(View.GONE, controls.findViewById(R.id.exomedia_controls_video_loading).getVisibility());
    }
}
