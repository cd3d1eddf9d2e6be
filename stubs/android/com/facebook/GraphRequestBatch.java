// Stand-in for the Facebook SDK's Graph API request batch.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * executeAsync posts to the main thread: each request's callback in order, then the batch
 * callbacks.
 */
public class GraphRequestBatch {

    public interface Callback {
        void onBatchCompleted(GraphRequestBatch batch);
    }

    private final List<GraphRequest> requests;
    private final List<Callback> callbacks = new ArrayList<>();

    public GraphRequestBatch(GraphRequest... requests) {
        this.requests = new ArrayList<>(Arrays.asList(requests));
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void executeAsync() {
        // Nothing goes over the network: each request simply runs on the main thread, where the
        // Facebook SDK sends them as one HTTP batch.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (GraphRequest request : requests) {
                    request.run();
                }
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onBatchCompleted(GraphRequestBatch.this);
                }
            }
        });
    }
}
