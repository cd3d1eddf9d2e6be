package app.crypto.bitslice;

import android.content.Context;

public class PermissionRequestBuilder {

    final Context context;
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
