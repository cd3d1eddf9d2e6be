// Stand-in for the LuckyBox engine (the SDK behind LuckyBoxManager): no network, boxes made locally.
package app.crypto.bitslice;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes the engine LuckyBoxManager.init installs.
 */
public final class EngineFactory {

    private EngineFactory() {
    }

    public static LuckyBoxManager create(Application application, String apiKey, String appID) {
        return new LocalEngine();
    }

    /**
     * Answers each request on the main thread after the call returns: a box when the placement id
     * is not empty, null (no fill) when it is. Each request keeps its callback pending until it
     * is answered; a callback removed before then hears nothing.
     */
    private static class LocalEngine extends LuckyBoxManager {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<EngineCallback> pending = new ArrayList<>();
        private String userAgent = "";

        @Override
        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent == null ? "" : userAgent;
        }

        @Override
        public void evaluateScript(String placementId, double minCpm, EngineCallback callback) {
            answer(placementId, callback);
        }

        @Override
        public void loadUrl(String placementId, EngineCallback callback) {
            answer(placementId, callback);
        }

        @Override
        public boolean hasListener(EngineCallback callback) {
            return pending.contains(callback);
        }

        @Override
        public boolean removeListener(EngineCallback callback) {
            return pending.removeAll(Collections.singleton(callback));
        }

        private void answer(final String placementId, final EngineCallback callback) {
            pending.add(callback);
            final EngineResponse response = TextUtils.isEmpty(placementId) ? null : makeBox(placementId);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (pending.remove(callback)) {
                        callback.onLoaded(LocalEngine.this, response);
                    }
                }
            });
        }

        private EngineResponse makeBox(String placementId) {
            String who = userAgent.isEmpty() ? "you" : "user " + userAgent;
            return new EngineResponse(placementId, "Lucky Box",
                    "A lucky box from " + placementId + " for " + who + ".");
        }
    }
}
