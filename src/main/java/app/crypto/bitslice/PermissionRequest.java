/*
 * PermissionRequestBuilder collects the context, permissions, rationale and listener, and build
 * hands them to a PermissionRequest. check walks the permissions and calls onGranted directly if
 * all are held; otherwise it requests the whole array from the activity, optionally after a
 * rationale dialog. The system's answer goes to the activity rather than to this class, so neither
 * listener method is called after a request.
 */
package app.crypto.bitslice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Calls onGranted when every permission is held; otherwise asks the activity for them with
 * request code 100, which the activities check in onRequestPermissionsResult.
 */
public class PermissionRequest {

    public static final int REQUEST_CODE = 100;

    private final PermissionRequestBuilder builder;

    PermissionRequest(PermissionRequestBuilder builder) {
        this.builder = builder;
    }

    public void check() {
        // An empty array leaves nothing to check, so onGranted is called at once.
        for (String permission : builder.permissions) {
            if (ContextCompat.checkSelfPermission(builder.context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first missing permission; the context must then be an Activity for
                // this cast.
                request((Activity) builder.context, permission);
                return;
            }
        }
        builder.listener.onGranted();
    }

    /**
     * Shows the rationale first when the system says the user should see one.
     */
    private void request(final Activity activity, String permission) {
        // The dialog appears only when a rationale was given and the system reports that the user
        // should see one; otherwise the request goes out at once.
        if (builder.rationale == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Requests the whole array, not just the missing permission, so permissions already
            // held are asked for again and come back granted.
            ActivityCompat.requestPermissions(activity, builder.permissions, REQUEST_CODE);
            return;
        }
        new AppDialog.AppDialogBuilder(activity)
                .setMessage(builder.rationale)
                .setCancelable(builder.cancelable)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(activity, builder.permissions, REQUEST_CODE);
                    }
                })
                .create()
                .show();
    }

    public static class PermissionRequestBuilder {

        final Context context;
        /**
         * Defaults to an empty array, so check without withPermissions calls onGranted.
         */
        String[] permissions = new String[0];
        String rationale;
        boolean cancelable = true;
        PermissionListener listener;

        public PermissionRequestBuilder(Context context) {
            this.context = context;
        }

        public PermissionRequestBuilder withPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequestBuilder withRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public PermissionRequestBuilder withCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PermissionRequestBuilder withListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
