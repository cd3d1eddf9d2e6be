// Stand-in for the Google sign-in result.
package app.crypto.bitslice;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * A sign-in's account (null when it failed) and status.
 */
public class SignInResult {

    private final GoogleSignInAccount account;
    private final Status status;

    public SignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        // Unlike GoogleSignInResult, which asks only its status, success here also needs a
        // non-null account.
        return account != null && status.getStatusCode() == ErrorCodes.SUCCESS;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
