/*
 * Takes the result of BitmapLoadTask and chooses the target by the view's runtime type: an
 * AdWebView keeps the bitmap and renders it as an HTML page, and any other view is cast to
 * ImageView.
 */
package com.mad.ad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/** Puts a loaded bitmap into the viewer's AdWebView or ImageView. */
class ViewLoader {

    private final ImageActivity activity;

    private final View view;

    ViewLoader(ImageActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    void load(Bitmap bitmap) {
        // A null bitmap means the download or decode failed, so only a toast is shown and the view
        // keeps its old content.
        if (bitmap == null) {
            Toast.makeText(activity, "Cannot load image", Toast.LENGTH_SHORT).show();
        } else if (view instanceof AdWebView) {
            ((AdWebView) view).setBitmap(bitmap);
        } else {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}
