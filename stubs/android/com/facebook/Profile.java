// Stand-in for the Facebook SDK's user profile.
package com.facebook;

/**
 * The signed-in user's id and name; it follows the current AccessToken.
 */
public class Profile {

    private static Profile current;

    private final String id;
    private final String name;

    Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        if (old != profile) {
            ProfileTracker.notifyChanged(old, profile);
        }
    }

    @Override
    public String toString() {
        return "Profile{id=" + id + ", name=" + name + "}";
    }
}
