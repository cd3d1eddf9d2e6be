/*
 * Asks for a phone number and passes it on to ReferralActivity as the "number" extra. Input is
 * trimmed, and a blank value does nothing.
 */
package com.milavia.vid.activity;

import app.crypto.bitslice.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.funvid.status.R;

public class PhoneNumberActivity extends BaseActivity {

    TextView title;
    EditText numberInput;
    Button submitButton;

    private void initViews() {
        title = findViewById(R.id.title);
        numberInput = (EditText) findViewById(R.id.user_number);
        submitButton = (Button) findViewById(R.id.submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty.
                String phone = numberInput.getText().toString().trim();
                if (phone != null && !phone.isEmpty()) {
                    Intent intent = new Intent(PhoneNumberActivity.this, ReferralActivity.class);
                    intent.putExtra("number", phone);
                    // This screen is not finished, so Back from ReferralActivity returns here with
                    // the number still typed.
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);
        initViews();
    }
}
