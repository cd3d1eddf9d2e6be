/*
 * Signs the user in with Google or Facebook and exchanges the social profile for an app session. A
 * button starts the chosen helper's flow. The helper's listener copies name, email, social id and
 * type into the shared map field, and then verifyRecaptcha adds a reCAPTCHA token and calls
 * sendLoginRequest. That request stores the returned session fields in PreferenceHelper, opens
 * PhoneNumberActivity or MainActivity depending on "is_signup", and finishes this screen.
 * onActivityResult must hand results back to the helpers, or neither flow gets its outcome.
 */
package com.milavia.vid.activity;

import app.crypto.bitslice.AdProgressDialog;
import app.crypto.bitslice.ApiCallback;
import app.crypto.bitslice.ApiClient;
import app.crypto.bitslice.BaseActivity;
import app.crypto.bitslice.ErrorCodes;
import app.crypto.bitslice.FacebookLoginHelper;
import app.crypto.bitslice.GoogleLoginHelper;
import app.crypto.bitslice.PreferenceHelper;
import app.crypto.bitslice.RecaptchaApiException;
import app.crypto.bitslice.RecaptchaClient;
import app.crypto.bitslice.RecaptchaFailureListener;
import app.crypto.bitslice.RecaptchaResult;
import app.crypto.bitslice.RecaptchaSuccessListener;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.funvid.status.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    FacebookLoginHelper facebookUtils;
    GoogleLoginHelper googleUtils;
    AdProgressDialog progressHelper;
    ImageView facebookButton, googleButton;
    PreferenceHelper prefs;
    /**
     * Parameters for the login request, kept for the activity's lifetime: each sign-in writes into
     * this same map, so a key set by an earlier attempt and not written again, such as "code" from
     * a Facebook login followed by a Google one, is still sent.
     */
    HashMap<String, String> map=new HashMap<>();

    /**
     * Posts the collected parameters under request code 10114 and turns a successful reply into
     * stored session values and the next screen.
     */
    private void sendLoginRequest(HashMap<String, String> map) {
        new ApiClient().request(this, 10114, map, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Every getString below throws JSONException if its key is missing, so a reply
                    // without "data" or any one field stops here before any navigation; keys
                    // already written to prefs stay written.
                    JSONObject data = new JSONObject(result.toString()).getJSONObject("data");

                    prefs.setString("token", data.getString("token"));
                    prefs.setString("user_id", data.getString("user_id"));
                    prefs.setString("name", data.getString("name"));
                    prefs.setString("email", data.getString("email"));
                    prefs.setString("phone", data.getString("phone"));

                    // Only the exact string "1" counts as a new sign-up and goes to phone number
                    // entry; any other value, including "0" or "true", is treated as an existing
                    // user and opens MainActivity.
                    if (data.getString("is_signup").equals("1")) {
                        prefs.setBoolean("id_signup", true);
                        startActivity(new Intent(LoginActivity.this, PhoneNumberActivity.class));
                    } else {
                        prefs.setBoolean("id_signup", false);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    }


                    // Finishing removes the login screen from the back stack, so Back from the
                    // next screen does not return here.
                    finish();
                } catch (JSONException e) {
                    // On a malformed reply the user stays on this screen and can tap a login
                    // button again.
                    e.printStackTrace();
                    AdProgressDialog.showMessageDialog(LoginActivity.this, "Failed to retrieve data.");
                }
            }

            @Override
            public void onFailure(Object result) {
                // The failure object is shown as text through toString, so a null result would
                // throw here rather than show a dialog.
                AdProgressDialog.showMessageDialog(LoginActivity.this, result.toString());
            }
        });
    }

    /**
     * Adds the reCAPTCHA token to params under "recaptcha" and only then sends the login request.
     * An empty token sends nothing. A failed verification or an exception while starting it sends
     * nothing and is logged and shown to the user.
     */
    private void verifyRecaptcha(final HashMap<String, String> params) {
        try {
            RecaptchaClient.create(this)
                    .execute(getString(R.string.site_key))
                    .addOnSuccessListener(this, new RecaptchaSuccessListener() {
                        @Override
                        public void onSuccess(Object result) {
                            handleToken((RecaptchaResult.Response) result);
                        }

                        public void handleToken(RecaptchaResult.Response response) {
                            final String tokenResult = response.getToken();
                            if (!tokenResult.isEmpty()) {
                                params.put("recaptcha", tokenResult);
                                sendLoginRequest(params);
                            }
                        }
                    })
                    .addOnFailureListener(this, new RecaptchaFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if (e instanceof RecaptchaApiException) {
                                int statusCode = ((RecaptchaApiException) e).getStatusCode();
                                // ErrorCodes turns the numeric status into readable text for the
                                // log only; the dialog below shows the exception message, and
                                // String.valueOf turns a null message into the text "null".
                                Log.d("reCAPTCHA", "Error: " + ErrorCodes.getErrorMessage(statusCode));
                            } else {
                                Log.d("reCAPTCHA", "Error: " + e.getMessage());
                            }
                            AdProgressDialog.showMessageDialog(LoginActivity.this, String.valueOf(e.getMessage()));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            AdProgressDialog.showMessageDialog(LoginActivity.this, String.valueOf(e.getMessage()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (9001 == requestCode) {
            // Google sign-in result
            googleUtils.onActivityResult(requestCode, resultCode, data);
        } else {
            // Pass the activity result back to the Facebook helper
            facebookUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Hides the status bar so the login layout fills the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // All helpers must exist before their listeners are set below and before either button can
        // be tapped.
        prefs = new PreferenceHelper(LoginActivity.this);
        progressHelper = new AdProgressDialog(this, false);
        facebookUtils = new FacebookLoginHelper(this);
        googleUtils = new GoogleLoginHelper(this);

        facebookButton = findViewById(R.id.login_fb);
        googleButton = findViewById(R.id.login_google);

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only starts the flow; the outcome arrives through the FacebookLoginListener set
                // further down.
                facebookUtils.login(LoginActivity.this, null);
            }
        });

        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                googleUtils.signIn();
            }
        });

        googleUtils.setListener(new GoogleLoginHelper.GoogleLoginListener() {
            @Override
            public void onSignInSuccess(GoogleSignInAccount acct) {
                try {

                    // Google sign-ins send social_type "g" and do not add a referral code, unlike
                    // the Facebook path.
                    map.put("name", acct.getDisplayName());
                    map.put("email", acct.getEmail());
                    map.put("social_id", acct.getId());
                    map.put("social_type", "g");
                    // A missing photo URL is stored as an empty string, so later readers of
                    // "photo" get "" rather than a stale value.
                    prefs.setString("photo", acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "");

                    // signOut runs as soon as verifyRecaptcha returns; the values needed for the
                    // request are already in the map, so the login request does not depend on the
                    // Google session.
                    verifyRecaptcha(map);
                    googleUtils.signOut();
                    Log.d("googleutils", "onLoginSuccess : " + acct.getId() + " : " +
                            acct.getDisplayName());
                } catch (Exception e) {
                    // Any exception, for example from preference writes, only hides the progress
                    // indicator, and no request is sent.
                    e.printStackTrace();
                    progressHelper.hideProgress();
                }
            }

            @Override
            public void onSignInError(int errorCode, String errorMessage) {
                progressHelper.hideProgress();
                Log.d("googleutils", "onConnectionFailed : " + errorCode + " : " +
                        errorMessage);
            }

            @Override
            public void onSignOutResult(Status status) {
                progressHelper.hideProgress();
                Log.d("googleutils", "onFailed : " + status.getStatusCode() + " : " + status.getStatusMessage()
                );
            }
        });


        facebookUtils.setListener(new FacebookLoginHelper.FacebookLoginListener() {
            @Override
            public void onLoginError(FacebookException exception) {
                Log.d("facebookutils", "onLoginError : " + exception.getMessage());
                progressHelper.hideProgress();
            }

            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                Log.d("facebookutils", "onLoginSuccess : " +
                        loginResult.getAccessToken().getUserId());
                // A successful login does not send anything yet; the request is built only once
                // the profile arrives in onProfileLoaded.
                facebookUtils.fetchUserProfile(loginResult.getAccessToken());
            }

            @Override
            public void onFriendsLoaded(JSONArray friendsList) {
                if (null != friendsList) {
                    Log.d("facebookutils", "onFriendsInfo : " + friendsList.toString());
                }
            }

            @Override
            public void onProfileLoaded(JSONObject user) {
                // A null or empty profile object is ignored, so the flow silently stops and no
                // request is sent.
                if (null != user && user.length() > 0) {
                    Log.d("facebookutils", "onUserInfo : " + user.toString());
                    try {
                        // Tracking is stopped before the profile is read.
                        facebookUtils.stopTracking();

                        // The stored photo is the public Graph picture URL built from the user id
                        // with type=large.
                        String photo = "https://graph.facebook.com/" + user.getString
                                ("id") + "/picture?type=large";
                        prefs.setString("photo", photo);

                        map.put("social_id", user.getString("id"));
                        map.put("name", user.getString("name"));
                        // A profile without "email" throws JSONException here, before
                        // verifyRecaptcha, so the login request is never sent.
                        map.put("email", user.getString("email"));
                        map.put("social_type", "f");
                        // The saved referral code goes with Facebook logins under "code".
                        map.put("code", prefs.getString("referral_code"));

                        // The Facebook session is closed before verification; the request uses
                        // only the values copied into the map.
                        facebookUtils.logout();

                        verifyRecaptcha(map);
                    } catch (Exception e) {
                        // Errors are only printed; the progress indicator is not hidden and no
                        // message is shown.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoginCancel() {
                progressHelper.hideProgress();
                Log.d("facebookutils", "onLoginCancel : ");
            }
        });


    }

}
