/*
 * Shows a web page whose address arrives as the pp_url intent extra, in a zoomable WebView.
 */
package com.cc.common.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cc.common.R;

public class PPActivity extends BaseActivity {
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp);
        this.webView = findViewById(R.id.webview);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Wide viewport with overview mode fits wide pages to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        this.webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the page each time the activity resumes.
        String url = getIntent().getStringExtra("pp_url");
        if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }
}
