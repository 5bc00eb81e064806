package com.mad.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

/** Reads the image at a URL in the background and hands it to the ViewLoader. */
class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageActivity activity;

    private final ViewLoader loader;

    BitmapLoadTask(ImageActivity activity, ViewLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("BitmapLoadTask", "Cannot load " + urls[0] + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A closed viewer gets nothing.
        if (!activity.isFinishing()) {
            loader.load(bitmap);
        }
    }
}
