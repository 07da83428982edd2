package com.midelio.gmcore;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy page from assets, in portrait when the extra "screenOrientation" is
 * "portrait", else in landscape. The back key closes it.
 */
public class GMPrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comparing on the constant keeps a missing extra from throwing. A missing extra, or any
        // value other than "portrait", gives landscape.
        if ("portrait".equals(getIntent().getStringExtra("screenOrientation"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        // The page comes from the app's assets, not from the network.
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
