/*
 * Wraps Facebook login for one context. The constructor initializes the SDK, activates app event
 * logging and logs the signing-certificate hashes. login starts a read-permission login and
 * registers callbacks that forward the outcome to listener; the host must pass its
 * onActivityResult through so the callback manager can deliver that outcome. fetchUserProfile then
 * sends profile and friends requests as one asynchronous batch and logs out once both finish.
 * setListener must be called first, since every callback calls listener without a null check.
 */
package app.crypto.bitslice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookLoginHelper {

    private static final String TAG = "add";

    /**
     * Created anew by each login call; onActivityResult relies on it, so login must have run
     * before any result is forwarded.
     */
    private CallbackManager callbackManager;
    private AccessToken accessToken;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    /**
     * Target of every login, profile and friends callback; it is public, so it can also be
     * assigned directly instead of through setListener.
     */
    public FacebookLoginListener listener;

    /**
     * Used by the constructor for SDK setup and by printKeyHashes to look up the app's package.
     */
    Context context;

    public interface FacebookLoginListener {
        void onLoginSuccess(LoginResult loginResult);

        void onLoginCancel();

        void onLoginError(FacebookException e);

        void onFriendsLoaded(JSONArray friendArray);

        void onProfileLoaded(JSONObject user);
    }

    public void setListener(FacebookLoginListener listener) {
        this.listener = listener;
    }

    public FacebookLoginHelper(Context context) {
        this.context = context;
        //initialize Facebook SDK
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(context);
        printKeyHashes();
    }

    /**
     * For each signing signature, a SHA-1 digest is Base64-encoded and logged under "KeyHash:";
     * the DEFAULT flag appends a trailing newline. A missing package or unsupported digest is
     * ignored and nothing is logged.
     */
    private void printKeyHashes() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {

        }
    }

    /**
     * activity takes precedence, and fragment is used only when activity is null; both paths ask
     * for public_profile and email. The callback is registered after the login starts because the
     * outcome arrives later through onActivityResult.
     */
    public void login(BaseActivity activity, BaseFragment fragment) {
        /*Creates a new Callback */
        callbackManager = CallbackManager.Factory.create();

        //start login
        if (activity != null) {
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        } else {
            LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "email"));
        }

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                listener.onLoginSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                listener.onLoginCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                listener.onLoginError(exception);
            }
        });

        // Each login creates new trackers and replaces the ones in the fields.
        startTracking();
    }

    /**
     * The profile request asks for id, name, gender and email, while the friends request asks only
     * for uid; each request hands its JSON to the listener as it completes.
     */
    public void fetchUserProfile(AccessToken accessToken) {
        Bundle profileParameters = new Bundle();
        GraphRequest profileRequest = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject user, GraphResponse response) {
                        listener.onProfileLoaded(user);
                    }
                });
        profileParameters.putString("fields", "id,name,gender,email");
        profileRequest.setParameters(profileParameters);

        GraphRequest friendsRequest = GraphRequest.newMyFriendsRequest(
                accessToken,
                new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray friends, GraphResponse response) {
                        listener.onFriendsLoaded(friends);
                    }
                });
        Bundle friendsParameters = new Bundle();
        friendsParameters.putString("fields", "uid");
        friendsRequest.setParameters(friendsParameters);

        GraphRequestBatch batch = new GraphRequestBatch(profileRequest, friendsRequest);
        batch.addCallback(new GraphRequestBatch.Callback() {
            @Override
            public void onBatchCompleted(GraphRequestBatch graphRequests) {
                // log out once both requests have completed
                LoginManager.getInstance().logOut();
            }
        });
        batch.executeAsync();
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Must be forwarded from the host's onActivityResult, because the callback manager is what
     * invokes the login callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates a token tracker and a profile tracker that only log changes; token values are logged
     * as "[hidden]" and an empty string stands for null. It also takes a snapshot of the current
     * token into accessToken.
     */
    public void startTracking() {
        //start tracking if just logged in or logged out
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                                                       AccessToken currentAccessToken) {
                // Only whether each token is present is logged, never its value.
                Log.d(TAG, "onCurrentAccessTokenChanged : " + (oldAccessToken == null ? "" : "[hidden]")
                        + "\n" + (currentAccessToken == null ? "" : "[hidden]"));
            }
        };
        accessToken = AccessToken.getCurrentAccessToken();

        //Tracking profile access if just logged in or logged out
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                Log.d(TAG, "onCurrentProfileChanged : " + (oldProfile == null ? "" : oldProfile.toString())
                        + " : " + (currentProfile == null ? "" : currentProfile.toString()));
            }
        };
    }

    /**
     * Requires startTracking to have run. Both trackers are stopped.
     */
    public void stopTracking() {
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

}
