// Stand-in for the Google Play services API client: no services, it connects locally.
package app.crypto.bitslice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Connects when the sign-in API was added; otherwise the failure listener hears API_NOT_ADDED,
 * posted to the main thread. An auto-managed client connects as it is built.
 */
public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionFailure failure);
    }

    public static class Builder {

        private final Context context;
        private FragmentActivity managingActivity;
        private OnConnectionFailedListener failedListener;
        private boolean signInApiAdded;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            this.managingActivity = activity;
            this.failedListener = listener;
            return this;
        }

        public Builder addApi(Object api, GoogleSignInOptions options) {
            if (api == AuthApis.SIGN_IN_API) {
                signInApiAdded = true;
            }
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, signInApiAdded, failedListener);
            if (managingActivity != null) {
                // An auto-managed client connects here, once; the Play services client instead
                // connects in the managing activity's onStart and disconnects in onStop.
                client.connect();
            }
            return client;
        }
    }

    private final Context context;
    private final boolean signInApiAdded;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    private GoogleApiClient(Context context, boolean signInApiAdded, OnConnectionFailedListener failedListener) {
        this.context = context;
        this.signInApiAdded = signInApiAdded;
        this.failedListener = failedListener;
    }

    public void connect() {
        if (signInApiAdded) {
            // Connects at once with no connection callback, whereas the Play services client
            // connects asynchronously.
            connected = true;
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failedListener != null) {
                    failedListener.onConnectionFailed(new ConnectionFailure(ErrorCodes.API_NOT_ADDED,
                            ErrorCodes.getErrorMessage(ErrorCodes.API_NOT_ADDED)));
                }
            }
        });
    }

    boolean isConnected() {
        return connected;
    }

    Context getContext() {
        return context;
    }
}
