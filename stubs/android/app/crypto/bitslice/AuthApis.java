// Stand-in for the Google sign-in API (Play services Auth): the account comes back in an activity result.
package app.crypto.bitslice;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * The sign-in Intent starts GoogleSignInActivity. Its result Intent carries the account
 * (EXTRA_ID, EXTRA_NAME, EXTRA_EMAIL, EXTRA_PHOTO), supplied by a test or run; no Intent or no id
 * is a failure with SIGN_IN_CANCELLED.
 */
public final class AuthApis {

    /** The sign-in API, to add to a GoogleApiClient. */
    public static final Object SIGN_IN_API = new Object();

    public static final String EXTRA_ID = "app.crypto.bitslice.signin.EXTRA_ID";
    public static final String EXTRA_NAME = "app.crypto.bitslice.signin.EXTRA_NAME";
    public static final String EXTRA_EMAIL = "app.crypto.bitslice.signin.EXTRA_EMAIL";
    public static final String EXTRA_PHOTO = "app.crypto.bitslice.signin.EXTRA_PHOTO";

    public static final SignInApi signInApi = new SignInApi();

    private AuthApis() {
    }

    public static class SignInApi {

        private SignInApi() {
        }

        public Intent getSignInIntent(GoogleApiClient client) {
            // Starts the in-app GoogleSignInActivity, not the Play services account picker, so the
            // user is never asked to choose an account.
            return new Intent(client.getContext(), GoogleSignInActivity.class);
        }

        public SignInResult getSignInResultFromIntent(Intent data) {
            String id = data == null ? null : data.getStringExtra(EXTRA_ID);
            if (TextUtils.isEmpty(id)) {
                return new SignInResult(null, new Status(ErrorCodes.SIGN_IN_CANCELLED,
                        ErrorCodes.getErrorMessage(ErrorCodes.SIGN_IN_CANCELLED)));
            }
            String photo = data.getStringExtra(EXTRA_PHOTO);
            GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_NAME),
                    data.getStringExtra(EXTRA_EMAIL), TextUtils.isEmpty(photo) ? null : Uri.parse(photo));
            return new SignInResult(account, new Status(ErrorCodes.SUCCESS, "Signed in"));
        }

        /** Succeeds on a connected client, else answers NOT_CONNECTED. */
        public PendingStatus signOut(GoogleApiClient client) {
            int code = client.isConnected() ? ErrorCodes.SUCCESS : ErrorCodes.NOT_CONNECTED;
            return new PendingStatus(new Status(code, code == ErrorCodes.SUCCESS ? "Signed out" : ErrorCodes.getErrorMessage(code)));
        }
    }

    /** A status that is answered on the main thread once a callback is set. */
    public static class PendingStatus {

        private final Status status;

        private PendingStatus(Status status) {
            this.status = status;
        }

        public void setResultCallback(final ResultListener<Status> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(status);
                }
            });
        }
    }
}
