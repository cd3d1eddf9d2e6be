// Stand-in for the reCAPTCHA client's pending task.
package app.crypto.bitslice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A check that ends once, on the main thread. Listeners added after it ended hear it posted; a
 * listener whose activity is finishing hears nothing.
 */
public class RecaptchaTask {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private Object result;
    private Exception error;

    RecaptchaTask() {
    }

    /**
     * Unlike a Google Play services Task, which drops an activity-scoped listener when its
     * activity stops, this one keeps the listener and only skips it if the activity is finishing
     * when it runs.
     */
    public RecaptchaTask addOnSuccessListener(final Activity activity, final RecaptchaSuccessListener listener) {
        whenDone(new Runnable() {
            @Override
            public void run() {
                if (error == null && !activity.isFinishing()) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }

    public RecaptchaTask addOnFailureListener(final Activity activity, final RecaptchaFailureListener listener) {
        whenDone(new Runnable() {
            @Override
            public void run() {
                if (error != null && !activity.isFinishing()) {
                    listener.onFailure(error);
                }
            }
        });
        return this;
    }

    /** Ends the task and tells the listeners; called on the main thread. */
    void complete(Object result, Exception error) {
        this.result = result;
        this.error = error;
        done = true;
        for (Runnable listener : new ArrayList<>(waiting)) {
            listener.run();
        }
        waiting.clear();
    }

    private void whenDone(Runnable listener) {
        if (done) {
            handler.post(listener);
        } else {
            waiting.add(listener);
        }
    }
}
