package com.mad.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Sends the ad's links to the external browser when its AdWebView asks for it. */
class AdWebViewClient extends WebViewClient {

    private final Activity activity;

    AdWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!((AdWebView) view).openInBrowser) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
