/*
 * Loads the full URL from extra "videoUrl" into the shared web-view layout, with JavaScript
 * enabled.
 */
package com.LorveZa.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import com.LorveZa.R;

/**
 * Plays the video of extra "videoUrl" (the full URL) in a WebView.
 */
public class YoutubePlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setUpBackToolbar(getString(R.string.video_title));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The WebChromeClient gives the page browser-side callbacks such as full-screen video, and
        // the WebViewClient keeps navigation inside this WebView.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("videoUrl"));
    }
}
