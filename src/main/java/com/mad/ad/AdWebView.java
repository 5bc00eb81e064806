package com.mad.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;

import unnamed.AdData;

/** Web view that shows an ad, or an image it keeps for saving. */
public class AdWebView extends WebView {

    /** Whether links open in the external browser rather than in this view. */
    boolean openInBrowser;

    private Bitmap bitmap;

    public AdWebView(Context context) {
        super(context);
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    /** Keeps the bitmap and shows it as the page. */
    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        loadDataWithBaseURL(null, "<body style=\"margin:0\"><img width=\"100%\" src=\"data:image/png;base64,"
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"></body>", "text/html", "UTF-8", null);
    }

    void setOpenInBrowser(boolean openInBrowser) {
        this.openInBrowser = openInBrowser;
    }

    void loadAd(AdData ad) {
        loadDataWithBaseURL(null, ad.markup, "text/html", "UTF-8", null);
    }
}
