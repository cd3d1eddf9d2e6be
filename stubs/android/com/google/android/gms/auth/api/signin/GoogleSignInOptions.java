// Stand-in for the Google sign-in options.
package com.google.android.gms.auth.api.signin;

/**
 * What a sign-in asks for. The stand-in's account carries whatever the sign-in result holds, so
 * the options change nothing.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        /**
         * This is ignored here, while Play services returns the email only when it is asked for.
         */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
