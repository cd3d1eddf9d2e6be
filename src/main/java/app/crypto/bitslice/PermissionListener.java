/*
 * onGranted takes nothing; onDenied takes the permission name as a String.
 */
package app.crypto.bitslice;

/**
 * Outcome of a PermissionRequest.
 */
public interface PermissionListener {

    void onGranted();

    void onDenied(String permission);
}
