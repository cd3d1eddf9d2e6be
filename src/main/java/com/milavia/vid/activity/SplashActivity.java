/*
 * Shows the splash layout fullscreen, starts fetching ad and link settings when online, and after
 * a fixed delay hands control to AdManager.showInterstitial before choosing the next screen. The
 * config request and the delayed navigation run independently of each other. The next screen comes
 * from stored preferences: a signed-up user goes to MainActivity once a referral was added,
 * otherwise to PhoneNumberActivity; for other users a stored user_id selects MainActivity and an
 * empty one LoginActivity. Pressing back cancels the pending navigation.
 */
package com.milavia.vid.activity;

import app.crypto.bitslice.AdsResponse;
import app.crypto.bitslice.AdManager;
import app.crypto.bitslice.AdPreferenceKeys;
import app.crypto.bitslice.AdProgressDialog;
import app.crypto.bitslice.AdTypeListener;
import app.crypto.bitslice.PreferenceHelper;
import app.crypto.bitslice.AppLinkHelper;
import app.crypto.bitslice.ApiCallback;
import app.crypto.bitslice.ApiClient;
import app.crypto.bitslice.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.funvid.status.R;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    PreferenceHelper prefs;
    Handler handler;
    /**
     * Never filled, so the config request always sends no parameters.
     */
    HashMap<String, String> map = new HashMap<>();

    /**
     * Request 10108 with an empty map. On success it stores the banner, fullscreen and video ad
     * unit ids and the how-to-work link. Errors are ignored, so previously stored ids stay in use.
     */
    private void loadAppConfig() {


        new ApiClient().request(SplashActivity.this,10108,map, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {

                try {
                    JSONObject object = new JSONObject(data.toString());


                    // Each of the four values stored below comes from the data section of this
                    // Gson-parsed response and overwrites the previous value under its key.
                    AdsResponse adResponse = new Gson().fromJson(data.toString(), AdsResponse.class);

                    prefs.setString(AdPreferenceKeys.bannerAdUnitKey,adResponse.getData().getBanner());
                    prefs.setString(AdPreferenceKeys.fullscreenAdUnitKey, adResponse.getData().getFullscreenAdUnit());
                    prefs.setString(AdPreferenceKeys.videoAdUnitKey, adResponse.getData().getVideoAdUnit());
                    prefs.setString(AdPreferenceKeys.howToWorkLinkKey, adResponse.getData().getHowToWorkLink());




                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Object error) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // removeCallbacks stops the navigation only if the delay has not yet elapsed, so leaving
        // the splash does not start another screen.
        if (handler != null && delayedNavigation != null) {
            handler.removeCallbacks(delayedNavigation);
        }
        super.onBackPressed();
    }

    /**
     * Initialised as a field, before onCreate runs, so it already exists whenever onBackPressed
     * checks it.
     */
    Runnable delayedNavigation = new Runnable() {

        @Override
        public void run() {
            // Routing waits for this listener; the type argument is ignored, so every callback
            // leads to the same routing below.
            AdManager.showInterstitial(SplashActivity.this, new AdProgressDialog(SplashActivity.this, true), new AdTypeListener() {
                @Override
                public void onAdTypeChanged(int type) {
                    // The "id_signup" flag chooses between the referral-based check and the
                    // user_id-based check.
                    if (prefs.getBoolean("id_signup")) {
                        if (prefs.getBoolean(AdPreferenceKeys.isReferralAddKey)) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        } else {
                            startActivity(new Intent(SplashActivity.this, PhoneNumberActivity.class));
                        }
                    } else {
                        // A stored user_id of length 0 sends the user to LoginActivity.
                        if (prefs.getString("user_id").length() > 0) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        } else {
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        }
                    }

                    // Finishing removes the splash, so back from the next screen does not return
                    // here.
                    finish();
                }
            });



        }
    };





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = new PreferenceHelper(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);



        // When offline only a toast is shown; navigation is still scheduled below and uses the
        // previously stored values.
        if (AppLinkHelper.isInternetAvailable(this)) {

            loadAppConfig();


        } else {
            Toast.makeText(getApplicationContext(), "No internet available", Toast.LENGTH_SHORT).show();
        }

        handler = new Handler();
        // Waits 3500 ms whether or not the config request has finished.
        handler.postDelayed(delayedNavigation, 3500L);

    }
}
