/*
 * Closes the app as soon as it is created, by finishing this activity and those below it that
 * share its affinity.
 */
package com.milavia.vid.activity;

import app.crypto.bitslice.BaseActivity;

import android.os.Bundle;

/**
 * Leaves the app: finishes itself and every screen below it in the task.
 */
public class ExitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
