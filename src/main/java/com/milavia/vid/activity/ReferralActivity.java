/*
 * Collects a referral code and submits it with the phone number passed in the launching intent's
 * "number" extra. onCreate sets the layout, creates the preference helper and reads the number
 * before initViews wires the button, so the click handler finds them set. The click handler fills
 * the shared map and passes it to submitReferral, whose callback stores the outcome in the
 * referral-added preference: status "1" opens MainActivity and closes this screen, and any other
 * status shows the server's msg.
 */
package com.milavia.vid.activity;

import app.crypto.bitslice.AdPreferenceKeys;
import app.crypto.bitslice.AdProgressDialog;
import app.crypto.bitslice.PreferenceHelper;
import app.crypto.bitslice.ApiCallback;
import app.crypto.bitslice.ApiClient;
import app.crypto.bitslice.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.funvid.status.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralActivity extends BaseActivity {
    TextView titleView;
    EditText codeInput;
    Button submitButton;
    PreferenceHelper prefs;
    String phoneNumber;
    /**
     * Reused across clicks; each submit overwrites the "phone" and "code" keys, so only the latest
     * values are sent.
     */
    HashMap<String, String> map = new HashMap<>();

    /**
     * Sends the map with request code 10004; the response text is parsed as JSON, and its "status"
     * string decides the branch.
     */
    private void submitReferral(HashMap<String, String> map) {
        new ApiClient().request(ReferralActivity.this, 10004, map, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject object = new JSONObject(data.toString());
                    String status = object.getString("status");
                    // Only the exact string "1" counts as accepted; for example "0" or "2" both
                    // take the else branch.
                    if (status.equals("1")) {
                        // SplashActivity reads this flag, so a signed-up user goes straight to
                        // MainActivity on later launches.
                        prefs.setBoolean(AdPreferenceKeys.isReferralAddKey,true);
                        startActivity(new Intent(ReferralActivity.this,MainActivity.class));
                        // Finishing keeps the back button from returning to the referral form
                        // after success.
                        finish();
                    } else {
                        prefs.setBoolean(AdPreferenceKeys.isReferralAddKey,false);
                        Toast.makeText(getApplicationContext(),object.getString("msg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A non-JSON body or a missing status or msg key lands here; the preference is
                    // left unchanged.
                    e.printStackTrace();
                    AdProgressDialog.showMessageDialog(ReferralActivity.this, "Failed to retrieve data.");
                }
            }

            @Override
            public void onFailure(Object error) {

                AdProgressDialog.showMessageDialog(ReferralActivity.this, error.toString());
            }
        });

    }

    private void initViews() {
        titleView = findViewById(R.id.title);
        codeInput = findViewById(R.id.user_number);
        submitButton = findViewById(R.id.submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, so nothing is sent.
                String code = codeInput.getText().toString().trim();
                if (code != null && !code.isEmpty()) {
                    map.put("phone",phoneNumber);
                    map.put("code",code);
                    submitReferral(map);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_referral);
        prefs = new PreferenceHelper(this);
        phoneNumber = getIntent().getStringExtra("number");
        initViews();
    }
}
