// Stand-in for the Facebook SDK's set-up entry point.
package com.facebook;

import android.content.Context;

/**
 * The stand-in has no servers, keys or caches, so there is nothing to set up.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * Does nothing here, while the Facebook SDK sets itself up in this call.
     */
    public static void sdkInitialize(Context context) {
    }
}
