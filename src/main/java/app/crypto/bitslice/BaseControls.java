/*
 * Shared base for the video controls. Subclasses give the layout id and the drawing of visibility
 * and progress, while this class binds the common views, wires play and pause, and runs a Repeater
 * that copies the player's duration, position and buffer into the subclass on each tick. The
 * Repeater starts on attach and stops on detach, and each tick does nothing until setVideoView has
 * been called. InternalListener pauses the player during a seek drag and resumes it afterwards.
 */
package app.crypto.bitslice;

import android.content.Context;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.funvid.status.R;

import java.util.LinkedList;
import java.util.List;

/**
 * The base of the player's controls: binds the shared views, polls the player's duration, position
 * and buffer while attached, and seeks the player when a drag of the seek bar ends.
 */
public abstract class BaseControls extends RelativeLayout {

    /**
     * Hears drags of the seek bar; true means the drag was handled.
     */
    public interface SeekHandler {
        /**
         * Called as a drag begins; returning true means the handler took the drag.
         */
        boolean onSeekStarted();

        boolean onSeekEnded(long seekTime);
    }

    protected TextView currentTimeTextView;
    protected TextView endTimeTextView;
    protected TextView titleTextView;
    protected ImageButton playPauseButton;
    protected ImageButton previousButton;
    protected ImageButton nextButton;
    protected ViewGroup controlsContainer;
    protected ViewGroup textContainer;
    protected View loadingView;

    /**
     * show clears every callback and message posted to this handler.
     */
    protected Handler visibilityHandler = new Handler();
    protected Repeater progressPollRepeater = new Repeater();
    protected VideoView videoView;
    protected SeekHandler seekListener;
    /**
     * Always an InternalListener, kept apart from seekListener, which starts out null.
     */
    protected SeekHandler internalListener = new InternalListener();
    /**
     * Buttons disabled by id; hideExtraViews restores previous and next from here.
     */
    protected SparseBooleanArray enabledViews = new SparseBooleanArray();

    protected long hideDelay = 2000;
    protected boolean isVisible = true;
    protected boolean isLoading = false;
    protected boolean canViewHide = true;
    protected boolean hideEmptyTextContainer = true;

    /**
     * Order matters: the layout must be inflated before bindViews can find its views, and
     * bindViews must run before setupListeners uses playPauseButton.
     */
    public BaseControls(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutResource(), this);
        bindViews();
        setupListeners();
        progressPollRepeater.setListener(new Repeater.RepeatListener() {
            @Override
            public void onTick() {
                if (videoView != null) {
                    // The duration is pushed on every tick, so a duration that becomes known only
                    // after the player prepares shows up within one tick.
                    setDuration(videoView.getDuration());
                    updateProgress(videoView.getCurrentPosition(), videoView.getDuration(), videoView.getBufferPercentage());
                }
            }
        });
    }

    /**
     * The player these controls drive; its progress is polled while the controls are attached.
     */
    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public abstract void setPosition(long position);

    public abstract void setDuration(long duration);

    public abstract void updateProgress(long position, long duration, int bufferPercent);

    /**
     * Enters the loading state.
     */
    public abstract void setExtraViewsShown(boolean removeButtons);

    /**
     * Leaves the loading state.
     */
    public abstract void hideExtraViews();

    protected abstract int getLayoutResource();

    protected abstract void setControlsShown(boolean shown);

    protected abstract void updateTextContainerVisibility();

    public void setHideDelay(long time) {
        hideDelay = time;
    }

    /**
     * Cancels anything queued on visibilityHandler and any running animation before showing, so a
     * pending hide cannot undo this show.
     */
    public void show() {
        visibilityHandler.removeCallbacksAndMessages(null);
        clearAnimation();
        setControlsShown(true);
    }

    /**
     * Returns a new empty list on each call; subclasses override it to supply their own views.
     */
    public List<View> getExtraViews() {
        return new LinkedList<>();
    }

    /**
     * Shown controls hide again after the delay.
     */
    protected void onVisibilityChanged() {
        if (isVisible) {
            setHideDelay(hideDelay);
        }
    }

    /**
     * Only the title counts: the container is empty when the title text has length zero.
     */
    protected boolean isTextContainerEmpty() {
        return titleTextView.getText().length() == 0;
    }

    protected void bindViews() {
        currentTimeTextView = (TextView) findViewById(R.id.exomedia_controls_current_time);
        endTimeTextView = (TextView) findViewById(R.id.exomedia_controls_end_time);
        titleTextView = (TextView) findViewById(R.id.exomedia_controls_title);
        playPauseButton = (ImageButton) findViewById(R.id.exomedia_controls_play_pause_btn);
        previousButton = (ImageButton) findViewById(R.id.exomedia_controls_previous_btn);
        nextButton = (ImageButton) findViewById(R.id.exomedia_controls_next_btn);
        controlsContainer = (ViewGroup) findViewById(R.id.exomedia_controls_interactive_container);
        textContainer = (ViewGroup) findViewById(R.id.exomedia_controls_text_container);
        loadingView = findViewById(R.id.exomedia_controls_video_loading);
    }

    protected void setupListeners() {
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the player's current state, then redraws the icon from isPlaying
                // again, so the icon follows what the player did rather than what was asked.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                updatePlayPauseImage(videoView.isPlaying());
            }
        });
    }

    protected void updatePlayPauseImage(boolean isPlaying) {
        playPauseButton.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Polling runs only while the view is attached, so detached controls do not poll the
        // player.
        progressPollRepeater.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressPollRepeater.stop();
    }

    /**
     * Pauses the player while the user drags and seeks it to the dragged position on release.
     */
    protected class InternalListener implements SeekHandler {
        /**
         * Whether the player was playing when the drag began; false until the first onSeekStarted.
         */
        private boolean pausedForSeek;

        @Override
        public boolean onSeekStarted() {
            // Remembers the playback state before pausing, so only a video that was playing
            // resumes on release; a paused video stays paused after the seek.
            pausedForSeek = videoView.isPlaying();
            if (pausedForSeek) {
                videoView.pause();
            }
            show();
            return true;
        }

        @Override
        public boolean onSeekEnded(long seekTime) {
            // Seeks first and then resumes, so playback restarts at the new position. Relies on
            // onSeekStarted having run for the same drag to set pausedForSeek.
            videoView.seekTo(seekTime);
            if (pausedForSeek) {
                videoView.start();
            }
            return true;
        }
    }
}
