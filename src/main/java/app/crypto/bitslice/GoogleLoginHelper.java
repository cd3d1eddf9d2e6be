/*
 * Handles Google sign-in for one activity. The constructor builds a GoogleApiClient auto-managed
 * by that activity, using the default sign-in options plus the email address. signIn launches the
 * sign-in intent with request code 9001, and the host must forward onActivityResult so the outcome
 * reaches the listener. Connection failures go to onSignInError, and signOut reports its status
 * through onSignOutResult.
 */
package app.crypto.bitslice;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public class GoogleLoginHelper implements GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "ade";
    private GoogleLoginListener listener;

    /**
     * Hosts the auto-managed client and starts the sign-in activity.
     */
    private BaseActivity activity;
    private GoogleApiClient googleApiClient;
    private GoogleSignInOptions signInOptions;

    public interface GoogleLoginListener {
        void onSignInSuccess(GoogleSignInAccount signInAccount);

        void onSignInError(int errorCode, String errorMessage);

        void onSignOutResult(Status status);
    }

    public void setListener(GoogleLoginListener listener) {
        this.listener = listener;
    }

    public GoogleLoginHelper(BaseActivity activity) {
        this.activity = activity;
        buildClient();
    }

    private void buildClient() {
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage ties the client's connect and disconnect to the activity's lifecycle
        // and routes connection failures to this object's onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(activity).enableAutoManage(activity, this).addApi(AuthApis.SIGN_IN_API, signInOptions).build();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001 is the sign-in request code used in signIn()
        if (requestCode == 9001) {
            SignInResult result = AuthApis.signInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                listener.onSignInSuccess(result.getSignInAccount());
            } else {
                // A failed sign-in is reported through onSignOutResult with the failing status,
                // not through onSignInError.
                listener.onSignOutResult(result.getStatus());
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionFailure connectionResult) {
        listener.onSignInError(connectionResult.getErrorCode(), connectionResult.getErrorMessage());
    }

    public void signIn() {
        // connect is called before the intent is built, so the client is connecting when the
        // sign-in screen opens.
        googleApiClient.connect();
        Intent signInIntent = AuthApis.signInApi.getSignInIntent(googleApiClient);
        activity.startActivityForResult(signInIntent, 9001);
    }

    /**
     * The status arrives asynchronously through the result callback, and the listener must still
     * be set when it does.
     */
    public void signOut() {
        AuthApis.signInApi.signOut(googleApiClient).setResultCallback(new ResultListener<Status>() {
            @Override
            public void onResult(Status status) {
                listener.onSignOutResult(status);
            }
        });
    }

}
