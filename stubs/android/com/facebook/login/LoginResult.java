// Stand-in for the Facebook SDK's login result.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * A successful login: the token of the account that signed in.
 */
public class LoginResult {

    private final AccessToken accessToken;

    /**
     * This result carries only the token, while the Facebook SDK's login result also lists the
     * granted and denied permissions.
     */
    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
