/*
 * Counts elapsed time scaled by a speed factor, ticking on a Handler and reporting the running
 * total to a TimeListener each tick. Each tick adds the wall-clock time since the previous tick,
 * multiplied by speed, to elapsedTime. stop() folds elapsedTime into baseTime and clears it, so
 * getTime() keeps adding up across start/stop runs. start() resets the tick reference so time
 * spent stopped is not counted.
 */
package app.crypto.bitslice;

import android.os.Handler;
import android.os.HandlerThread;

public class Stopwatch {

    protected TimeListener listener;
    protected Handler handler;
    protected HandlerThread handlerThread;
    protected volatile boolean isRunning = false;
    protected int interval = 33;
    protected boolean useHandlerThread = false;

    protected TimeTicker timeTask = new TimeTicker();
    protected long startTime = 0;
    /**
     * Scaled time from the current run only; stop() resets it to 0.
     */
    protected long elapsedTime = 0;
    /**
     * The total from earlier runs. No method here resets it, so it only grows across restarts.
     */
    protected long baseTime = 0;
    /**
     * Multiplier applied to each tick's real interval; at 2.0, 33 real ms count as 66.
     */
    protected float speed = 1.0f;


    public Stopwatch() { this(true); }

    public Stopwatch(boolean mainThread) {
        if (mainThread)
            handler = new Handler();
        else
            useHandlerThread = true;
    }


    public void setListener(TimeListener listener) {
        this.listener = listener;
    }


    public void setSpeed(float speed) {
        this.speed = speed;
    }


    public long getTime() {
        return elapsedTime + baseTime;
    }


    public boolean isRunning() {
        return isRunning;
    }


    public void start() {
        if (isRunning())
            return;

        isRunning = true;

        if (useHandlerThread) {
            handlerThread = new HandlerThread("ExoMedia_Stopwatch_HandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        // Every run's first tick measures from this start, not from the previous run's last tick.
        startTime = System.currentTimeMillis();
        timeTask.lastTime = -1;
        timeTask.scheduleNext();
    }


    public void stop() {
        if (!isRunning())
            return;

        // Drops the pending tick so no update lands after elapsedTime is folded into baseTime.
        handler.removeCallbacksAndMessages(null);
        if (handlerThread != null)
            handlerThread.quit();

        // Example: runs of 1000 and 500 scaled ms leave baseTime at 1500, and getTime() returns
        // 1500 while stopped.
        baseTime = elapsedTime + baseTime;
        isRunning = false;
        elapsedTime = 0;
    }

    public interface TimeListener {
        void onTimeChanged(long time);
    }

    public class TimeTicker implements Runnable {

        protected long currentTime = 0;
        protected long lastTime = -1;

        protected TimeTicker() { }


        @Override
        public void run() {
            // -1 marks the first tick of a run, which then measures from startTime.
            if (lastTime == -1)
                lastTime = startTime;
            // The compound += narrows the float product back to long, dropping the fraction each
            // tick: 33 ms at speed 1.5 adds 49, not 49.5.
            currentTime = System.currentTimeMillis();

            // Elapsed real time scaled by the playback speed
            elapsedTime += (currentTime - lastTime) * speed;

            lastTime = currentTime;

            // The next tick is posted before the listener call. A listener that calls stop() still
            // cancels it, because stop removes pending callbacks.
            if (isRunning)
                scheduleNext();


            if (listener != null)
                listener.onTimeChanged(elapsedTime + baseTime);
        }

        public void scheduleNext() {
            handler.postDelayed(timeTask, interval);
        }
    }
}
