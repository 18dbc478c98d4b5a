/*
 * Shows a fixed policy page in a WebView, with JavaScript on and scripts allowed to open windows.
 * The back image gets a WebCloseListener and the view gets a WebErrorClient, both given this
 * activity.
 */
package com.ralviria.totalvideoconverter;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

public class WebActivity extends Activity {
    private WebView webView;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        back=(ImageView)findViewById(R.id.backWeb);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        back.setOnClickListener(new WebCloseListener(this));
        // The client is set before loadUrl, so it already handles the first page load.
        webView.setWebViewClient(new WebErrorClient(this));

        webView.loadUrl("http://policy-host.example/admin/policy.html");
    }



}
