// Stand-in for the Facebook SDK's login manager: the account comes back in an activity result.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Login starts FacebookActivity for a result with REQUEST_CODE. The result Intent carries the
 * account (EXTRA_ID, EXTRA_NAME, EXTRA_EMAIL), supplied by a test or run. RESULT_OK with an id is
 * a success and makes a new current AccessToken; RESULT_CANCELED or no data is a cancel; RESULT_OK
 * without an id is an error.
 */
public class LoginManager {

    public static final int REQUEST_CODE = 6401;
    public static final String EXTRA_ID = "com.facebook.login.EXTRA_ID";
    public static final String EXTRA_NAME = "com.facebook.login.EXTRA_NAME";
    public static final String EXTRA_EMAIL = "com.facebook.login.EXTRA_EMAIL";
    /** On the request Intent: the permissions asked for. */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.EXTRA_PERMISSIONS";

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The account comes from whatever answers this request with the EXTRA_ fields, not from
        // Facebook's login screen.
        activity.startActivityForResult(loginIntent(activity, permissions), REQUEST_CODE);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(loginIntent(fragment.getContext(), permissions), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                deliver(resultCode, data, callback);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static Intent loginIntent(Context context, Collection<String> permissions) {
        return new Intent(context, FacebookActivity.class)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
    }

    private static void deliver(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            callback.onCancel();
            return;
        }
        String id = data.getStringExtra(EXTRA_ID);
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(id)) {
            callback.onError(new FacebookException("Login result has no account id (result code " + resultCode + ")"));
            return;
        }
        // The token is built from the result's extras instead of being issued by Facebook's
        // servers.
        AccessToken token = new AccessToken(id, data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL));
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
