/*
 * Loads a page into a WebView with JavaScript and DOM storage turned on.
 */
package com.milavia.vid.activity;

import app.crypto.bitslice.BaseActivity;
import app.crypto.bitslice.DialogChromeClient;
import app.crypto.bitslice.WebSettingsCompat;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.funvid.status.R;

/**
 * Shows the game page of the "url" extra.
 */
public class GameDetailActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        webView = findViewById(R.id.web_game);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettingsCompat.setDomStorageEnabled(webView.getSettings(), true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new DialogChromeClient());
        // The page address comes from the "url" extra of the starting intent.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
