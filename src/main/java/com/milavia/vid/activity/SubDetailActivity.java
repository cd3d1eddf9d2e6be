/*
 * Shows the activity_sub_detail layout and nothing more; it keeps no state and handles no input.
 */
package com.milavia.vid.activity;

import app.crypto.bitslice.BaseActivity;

import android.os.Bundle;

import com.funvid.status.R;

public class SubDetailActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_detail);



    }
}
