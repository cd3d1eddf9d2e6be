/*
 * Calls a listener's onTick at a fixed interval until stopped. The ticks run either on a Handler
 * for the constructing thread's Looper or on a HandlerThread created by each start(). RepeatTask
 * runs the tick and reposts itself only while running is true.
 */
package app.crypto.bitslice;

import android.os.Handler;
import android.os.HandlerThread;

public class Repeater {

    protected Handler handler;
    protected RepeatListener listener;
    protected HandlerThread handlerThread;
    protected volatile boolean running = false;
    /**
     * Milliseconds between ticks, so 33 gives about 30 ticks per second. A change applies from the
     * next post onward.
     */
    protected int interval = 33;
    protected boolean useHandlerThread = false;

    protected RepeatTask repeatTask = new RepeatTask();


    public Repeater() {
        this(true);
    }


    public Repeater(boolean mainThread) {
        // new Handler() binds to the calling thread's Looper, so this mode must be constructed on
        // a thread that has one.
        if(mainThread)
            handler = new Handler();
        else
            useHandlerThread = true;
    }


    public void setListener(RepeatListener listener) {
        this.listener = listener;
    }


    public void setInterval(int intervalInMillis) {
        interval = intervalInMillis;
    }


    public void start() {
        if(running)
            return;

        running = true;

        if(useHandlerThread) {
            // A fresh thread is made on every start, because stop quits the previous one.
            handlerThread = new HandlerThread("ExoMedia_Repeater_HandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        // A tick still pending from before a stop is dropped, so only one chain runs.
        handler.removeCallbacks(repeatTask);
        repeatTask.scheduleNext();
    }


    public void stop() {
        if(handlerThread != null)
            handlerThread.quit();

        running = false;
    }


    public interface RepeatListener {
        void onTick();
    }


    public class RepeatTask implements Runnable {

        protected RepeatTask() { }

        @Override
        public void run() {
            // The listener runs before the next tick is posted, on the handler's thread.
            if(listener != null)
                listener.onTick();

            if(running)
                scheduleNext();
        }

        public void scheduleNext() {
            handler.postDelayed(repeatTask, interval);
        }
    }
}
