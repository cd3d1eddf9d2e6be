// Stand-in for ExoMedia's VideoView: hands on to the platform android.widget.VideoView it holds.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.crypto.bitslice.BufferUpdateListener;
import app.crypto.bitslice.CompletionListener;
import app.crypto.bitslice.ErrorListener;
import app.crypto.bitslice.MobileControls;
import app.crypto.bitslice.PreparedListener;
import app.crypto.bitslice.ScaleType;

/**
 * A RelativeLayout whose only child is a platform VideoView (getVideoViewImpl). Playback calls go
 * to it; its prepared, error and completion events come back through our listeners, and buffer
 * updates come from its MediaPlayer once prepared. Like ExoMedia's, it shows the default
 * MobileControls over the video, loading from setVideoURI until prepared.
 */
public class VideoView extends RelativeLayout {

    private final android.widget.VideoView videoViewImpl;
    private final MobileControls controls;
    private PreparedListener preparedListener;
    private ErrorListener errorListener;
    private BufferUpdateListener bufferUpdateListener;
    private CompletionListener completionListener;
    /**
     * False until set, so playback goes on after the view leaves its window; ExoMedia's VideoView
     * releases on detach by default.
     */
    private boolean releaseOnDetach;
    private boolean measureByAspectRatio;
    private float aspectRatio;
    private int bufferPercent;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoViewImpl = new android.widget.VideoView(context);
        addView(videoViewImpl);
        setScaleType(ScaleType.FIT_CENTER);
        controls = new MobileControls(context);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controls.setVideoView(this);

        videoViewImpl.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != null) {
                    mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer player, int percent) {
                            bufferPercent = percent;
                            if (bufferUpdateListener != null) {
                                bufferUpdateListener.onBufferUpdate(percent);
                            }
                        }
                    });
                }
                controls.hideExtraViews();
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        videoViewImpl.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // When no listener takes the error, the platform view shows its own error dialog,
                // whose button reaches the completion listener; ExoMedia shows no such dialog.
                return errorListener != null
                        && errorListener.onError(new Exception("Media player error " + what + ", extra " + extra));
            }
        });
        videoViewImpl.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
    }

    /** The platform view that plays the video. */
    public android.widget.VideoView getVideoViewImpl() {
        return videoViewImpl;
    }

    /** When set, playback stops as the view leaves its window. */
    public void setReleaseOnDetachFromWindow(boolean release) {
        releaseOnDetach = release;
    }

    /** Width over height, used when measuring by aspect ratio is enabled. */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        measureByAspectRatio = enabled;
        requestLayout();
    }

    /** The platform view keeps the video's aspect ratio; centring it gives FIT_CENTER. */
    public void setScaleType(ScaleType scaleType) {
        // The argument is ignored and every type gives FIT_CENTER, while ExoMedia scales the video
        // by the type given.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        videoViewImpl.setLayoutParams(params);
    }

    public void setVideoURI(Uri uri) {
        bufferPercent = 0;
        videoViewImpl.setVideoURI(uri);
        controls.setExtraViewsShown(false);
    }

    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnBufferUpdateListener(BufferUpdateListener listener) {
        bufferUpdateListener = listener;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    /** Takes or leaves audio focus while playing (the platform view can choose from API 26). */
    public void setHandleAudioFocus(boolean handle) {
        // Below API 26 this does nothing, while ExoMedia manages audio focus itself on every API
        // level.
        if (Build.VERSION.SDK_INT >= 26) {
            videoViewImpl.setAudioFocusRequest(handle ? AudioManager.AUDIOFOCUS_GAIN : AudioManager.AUDIOFOCUS_NONE);
        }
    }

    /** Ends the controls' loading state; the platform player buffers by itself. */
    public void stopLoading() {
        controls.hideExtraViews();
    }

    public void start() {
        videoViewImpl.start();
    }

    public void pause() {
        videoViewImpl.pause();
    }

    public boolean isPlaying() {
        return videoViewImpl.isPlaying();
    }

    public void stopPlayback() {
        videoViewImpl.stopPlayback();
    }

    public void seekTo(long milliseconds) {
        videoViewImpl.seekTo((int) milliseconds);
    }

    public long getCurrentPosition() {
        return videoViewImpl.getCurrentPosition();
    }

    public long getDuration() {
        return videoViewImpl.getDuration();
    }

    /** The last percent the player reported buffered. */
    public int getBufferPercentage() {
        return bufferPercent;
    }

    /** As in ExoMedia, only the video keeps the aspect ratio, fitted inside the space the layout
     *  gives; this view and the controls over it take that space. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (measureByAspectRatio && aspectRatio > 0
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || width <= height * aspectRatio) {
                height = Math.round(width / aspectRatio);
            } else {
                width = Math.round(height * aspectRatio);
            }
            videoViewImpl.getLayoutParams().width = width;
            videoViewImpl.getLayoutParams().height = height;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (releaseOnDetach) {
            videoViewImpl.stopPlayback();
        }
        super.onDetachedFromWindow();
    }
}
