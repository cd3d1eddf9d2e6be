/*
 * Touch-screen media controls built on BaseControls. bindViews finds a seek bar and an extra-views
 * container in the mobile layout, setupListeners attaches SeekListener, and the player pushes
 * values in through setDuration and updateProgress. The seeking flag is set while the user drags,
 * and it blocks progress updates and auto-hide so the thumb and time label are not overwritten
 * mid-drag. isLoading is toggled by setExtraViewsShown and hideExtraViews; it swaps in the loading
 * view and stops the controls container from sliding. Visibility changes fade the text container
 * and slide the controls container over 300 ms.
 */
package app.crypto.bitslice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.funvid.status.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Controls made for Android phones that give touch interaction
 */
public class MobileControls extends BaseControls {

    protected SeekBar seekBar;
    protected LinearLayout extraContainer;

    /**
     * True while the user's finger is on the seek bar; SeekListener sets and clears it.
     */
    protected boolean seeking = false;


    public MobileControls(Context context) {
        super(context);
    }

    @Override
    public void setHideDelay(long time) {
        hideDelay = time;
        // The delay is stored either way, but a negative delay schedules no hide. A hide is also
        // skipped while loading or while the user is seeking.
        if(time >= 0 && canViewHide) {
            if(isLoading)
                return;

            if(!seeking)
                visibilityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setControlsShown(false);
                    }
                }, time);
        }
    }


    @Override
    public void updateProgress(long position, long duration, int bufferPercent) {
        if(!seeking) {
            // The buffer percentage is scaled to the bar's range: with a max of 120000 ms and 25
            // percent buffered, the secondary progress becomes 30000.
            seekBar.setSecondaryProgress((int) (seekBar.getMax() * (bufferPercent / 100f)));
            seekBar.setProgress((int) position);
            currentTimeTextView.setText(TimeFormatter.formatTime(position));
        }
    }


    @Override
    protected void setControlsShown(boolean shown) {
        // Returns at once if already in the requested state, so repeated calls do not restart the
        // animations.
        if(isVisible == shown)
            return;

        // The text container animates unless empty containers are set to hide and it is empty.
        if(!hideEmptyTextContainer || !isTextContainerEmpty())
            textContainer.startAnimation(new FadeAnimation(textContainer, shown, 300));

        // While loading, the controls container stays as setExtraViewsShown left it, either gone
        // or with its buttons disabled, so it is not slid.
        if(!isLoading)
            controlsContainer.startAnimation(new SlideAnimation(controlsContainer, shown, 300));

        // isVisible is updated after the animations start and before onVisibilityChanged notifies
        // anything that depends on it.
        isVisible = shown;
        onVisibilityChanged();
    }


    @Override
    public void setExtraViewsShown(boolean removeButtons) {
        // Guards against re-entry: a second call while already loading changes nothing.
        if(isLoading)
            return;

        isLoading = true;
        loadingView.setVisibility(View.VISIBLE);

        // removeButtons hides the whole bar; otherwise the bar stays and its three buttons are
        // disabled. hideExtraViews undoes either case.
        if(removeButtons)
            controlsContainer.setVisibility(View.GONE);
        else {
            playPauseButton.setEnabled(false);
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
        }

        show();
    }


    @Override
    public List<View> getExtraViews() {
        // If the extra container has no children, the base class's list is returned. Otherwise the
        // result is a new list of the children in layout order.
        int size = extraContainer.getChildCount();

        if(size <= 0)
            return super.getExtraViews();

        List<View> views = new LinkedList<>();

        for(int i = 0; i < size; i++)
            views.add(extraContainer.getChildAt(i));

        return views;
    }


    @Override protected int getLayoutResource() { return R.layout.exomedia_default_controls_mobile; }

    @Override
    public void setDuration(long duration) {
        // The bar's max doubles as the last known duration, so an unchanged duration skips
        // relabeling the end time.
        if(duration != seekBar.getMax()) {
            endTimeTextView.setText(TimeFormatter.formatTime(duration));
            seekBar.setMax((int) duration);
        }
    }


    /**
     * Unlike updateProgress, this ignores the seeking flag and leaves the buffer progress
     * untouched.
     */
    @Override public void setPosition(long position) {
        currentTimeTextView.setText(TimeFormatter.formatTime(position));
        seekBar.setProgress((int) position);
    }

    @Override
    protected void updateTextContainerVisibility() {
        // Does nothing while the controls are hidden; setControlsShown handles the text container
        // when visibility changes.
        if(!isVisible)
            return;

        boolean textContainerEmpty = isTextContainerEmpty();
        // Fades out only when the container is visible, empty and empty containers should hide.
        // Fades in when it is not visible and should show. clearAnimation cancels any running fade
        // first so two fades never overlap.
        if(hideEmptyTextContainer && textContainerEmpty && textContainer.getVisibility() == View.VISIBLE) {
            textContainer.clearAnimation();
            textContainer.startAnimation(new FadeAnimation(textContainer, false, 300));
        } else if((!hideEmptyTextContainer || !textContainerEmpty) && textContainer.getVisibility() != View.VISIBLE) {
            textContainer.clearAnimation();
            textContainer.startAnimation(new FadeAnimation(textContainer, true, 300));
        }
    }


    @Override
    protected void bindViews() {
        // super.bindViews() runs first so the base views exist. seekBar must be bound here before
        // setupListeners attaches to it.
        super.bindViews();
        seekBar = (SeekBar) findViewById(R.id.exomedia_controls_video_seek);
        extraContainer = (LinearLayout) findViewById(R.id.exomedia_controls_extra_container);
    }


    @Override
    protected void setupListeners() {
        super.setupListeners();
        seekBar.setOnSeekBarChangeListener(new SeekListener());
    }


    @Override
    public void hideExtraViews() {
        // Only undoes a loading state that setExtraViewsShown started.
        if (!isLoading)
            return;

        isLoading = false;
        loadingView.setVisibility(View.GONE);
        controlsContainer.setVisibility(View.VISIBLE);
        playPauseButton.setEnabled(true);
        // Previous and next get back the enabled state stored in enabledViews for their id, with
        // true as the fallback. Play/pause is always re-enabled.
        previousButton.setEnabled(enabledViews.get(R.id.exomedia_controls_previous_btn, true));
        nextButton.setEnabled(enabledViews.get(R.id.exomedia_controls_next_btn, true));
        // Refreshes the play/pause icon from the player, treating a missing videoView as not
        // playing.
        updatePlayPauseImage(videoView != null && videoView.isPlaying());
    }


    /**
     * The listener to be used for the main seek bar
     */
    public class SeekListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * The last position chosen by the user's drag, in ms, handed to the seek-ended callbacks.
         */
        private long seekPosition;

        protected SeekListener() { }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set from code, as by updateProgress or setPosition, is ignored, so only the
            // user's drags change seekPosition.
            if (!fromUser)
                return;
            seekPosition = progress;
            if (currentTimeTextView != null)
                currentTimeTextView.setText(TimeFormatter.formatTime(seekPosition));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Setting seeking first stops updateProgress and auto-hide from fighting the drag.
            seeking = true;
            // Fall back to the internal listener when the external one does not handle the seek
            if (seekListener == null || !seekListener.onSeekStarted())
                internalListener.onSeekStarted();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seeking is cleared before the callbacks, so progress updates resume at once. If no
            // drag update arrived since the last seek, the earlier seekPosition (0 at first) is
            // sent.
            seeking = false;
            if (seekListener == null || !seekListener.onSeekEnded(seekPosition))
                internalListener.onSeekEnded(seekPosition);
        }
    }
}
