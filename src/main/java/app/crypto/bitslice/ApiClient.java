/*
 * Builds a form POST for the API url and answers the caller on the main thread. request merges the
 * code, the caller's params and the stored user_id and token into one FormBody, then enqueues it
 * on the shared OkHttpClient. OkHttp's worker thread reads the answer, and a Handler on the main
 * Looper hands the result to ApiCallback.
 */
package app.crypto.bitslice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.funvid.status.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to the API url setting: field "code", the caller's params, and the stored user_id
 * and token when they are set.
 */
public class ApiClient {

    /**
     * The app's one HTTP client; ImageLoader and DownloadTask share its connections.
     */
    static final OkHttpClient client = new OkHttpClient();

    /**
     * Returns at once, because the call is only enqueued; the callback fires later, from a
     * Runnable posted to the main thread.
     */
    public void request(Context context, int code, HashMap<String, String> params, final ApiCallback callback) {
        PreferenceHelper prefs = new PreferenceHelper(context);
        FormBody.Builder form = new FormBody.Builder().add("code", String.valueOf(code));
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty field, so a param q mapped to null posts q with no
            // text.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        // Stored credentials are added after the caller's params, and an empty stored value is
        // left out of the form.
        for (String key : new String[]{"user_id", "token"}) {
            String value = prefs.getString(key);
            if (!value.isEmpty()) {
                form.add(key, value);
            }
        }
        Request request = new Request.Builder().url(context.getString(R.string.api_url)).post(form.build()).build();

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null exception message reaches the caller as the text "null", through
                        // String.valueOf.
                        callback.onFailure(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 200 counts as success; any other code, even 201 or 204, goes to onFailure
                // as a message such as "Server error 404".
                final boolean ok = response.code() == HttpURLConnection.HTTP_OK;
                // The body is read here on OkHttp's thread, before the response is closed and
                // before posting, so the main thread does no network reading.
                final String body = ok ? response.body().string() : "Server error " + response.code();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(body);
                        }
                    }
                });
            }
        });
    }
}
