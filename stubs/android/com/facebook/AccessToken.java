// Stand-in for the Facebook SDK's access token: it holds the signed-in account.
package com.facebook;

/**
 * The account a login gave. Setting the current token also sets the current Profile and tells the
 * trackers.
 */
public class AccessToken {

    private static AccessToken current;

    private final String userId;
    private final String name;
    private final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        if (old != token) {
            AccessTokenTracker.notifyChanged(old, token);
        }
        // Here the Profile comes straight from the token; the Facebook SDK fetches it from the
        // Graph API.
        Profile.setCurrentProfile(token == null ? null : new Profile(token.userId, token.name));
    }
}
