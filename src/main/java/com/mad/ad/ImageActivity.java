package com.mad.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import unnamed.Utils;

/**
 * Full-screen viewer for one image whose url comes in the starting intent, with ok and close
 * buttons along the bottom.
 */
public final class ImageActivity extends Activity {

    /**
     * The Image view.
     */
    private ImageView imageView;

    /**
     * The Close btn.
     */
    private ImageButton closeBtn;

    /**
     * The Ok btn.
     */
    private ImageButton okBtn;

    /**
     * The Ad view.
     */
    AdWebView adView;

    /**
     * Asks for a file name for the shown image.
     *
     * @param activity the activity
     */
    static void showSaveDialog(ImageActivity activity) {
        // Nothing is shown when the web view has no bitmap yet.
        Bitmap bitmap = activity.adView.getBitmap();
        if (bitmap != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            EditText nameInput = new EditText(activity);
            SaveImageClickListener saveListener = new SaveImageClickListener(activity, nameInput, bitmap);
            builder.setTitle("Save image").setMessage("Enter name of file").setPositiveButton("Ok", saveListener)
                    .setNegativeButton("Cancel", null).setView(nameInput).create().show();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Making RelativeLayout main view.
        RelativeLayout mainView = new RelativeLayout(this);

        // Making view for close  and ok buttons
        LinearLayout buttonLayout = new LinearLayout(this);
        // The image view is laid out ABOVE this id, so both places must use the same value.
        buttonLayout.setId(37453);
        // Bar height is 40 dp in pixels: at density 1.5 it is 60 px. The left, right and bottom
        // rules stretch it across the foot of the screen.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, (int) (40 * Utils.density(this))
        );
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setLayoutParams(rlParams);
        buttonLayout.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
        );
        // Both buttons share these params; equal weight splits the bar in half.
        btnParams.weight = 1;
        closeBtn = new ImageButton(this);
        // Removing the default background leaves only the state images visible.
        closeBtn.setBackgroundDrawable(null);
        closeBtn.setLayoutParams(btnParams);

        okBtn = new ImageButton(this);
        okBtn.setBackgroundDrawable(null);
        okBtn.setLayoutParams(btnParams);

        // Add order sets position: ok on the left, close on the right.
        buttonLayout.addView(okBtn);
        buttonLayout.addView(closeBtn);

        // making the button background, then the view that shows the image.
        buttonLayout.setBackgroundDrawable(new BitmapDrawable(
                loadBitmapAsset(this, "bkgrnd.png", true)
        ));
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
        );
        viewParams.addRule(RelativeLayout.ABOVE, 37453);

        // Attaching button layout and image view to parent layout.
        mainView.addView(buttonLayout);
        // Exactly one of adView and imageView is created; onStart picks the loader by testing
        // adView for null.
        if (Build.VERSION.SDK_INT >= 8) {
            adView = new AdWebView(this);
            adView.setLayoutParams(viewParams);
            mainView.addView(adView);
        } else {
            imageView = new ImageView(this);
            imageView.setLayoutParams(viewParams);
            mainView.addView(imageView);
        }

        // making mainView main content.
        setContentView(mainView);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // The intent must carry extras with a "url_to_load" string; getExtras() is not checked for
        // null.
        Intent startingIntent = getIntent();

        // URL of the image to load, passed by the intent.
        String url =
                startingIntent.getExtras().getString("url_to_load");

        // Task that loads the image into the shown view.
        BitmapLoadTask bmpLoad =
                new BitmapLoadTask(
                        this,
                        (adView != null) ? new ViewLoader(this, adView) : new ViewLoader(this, imageView)
                );

        // Setting drawables for all buttons(close, ok)
        StateListDrawable btnStateDrawable = new StateListDrawable();
        // Only the not-pressed state has an image; while pressed no entry matches and the button
        // draws nothing.
        btnStateDrawable.addState(new int[] {-android.R.attr.state_pressed},
                new BitmapDrawable(loadBitmapAsset(this, "close.png", true)));
        closeBtn.setImageDrawable(btnStateDrawable);

        btnStateDrawable = new StateListDrawable();
        btnStateDrawable.addState(new int[] {-android.R.attr.state_pressed},
                new BitmapDrawable(loadBitmapAsset(this, "ok.png", true)));
        okBtn.setImageDrawable(btnStateDrawable);

        closeBtn.setOnClickListener(new CloseClickListener(this));
        okBtn.setOnClickListener(new OkClickListener(this));
        // From Honeycomb, plain execute() runs tasks one at a time on a shared thread; a fresh
        // cached pool keeps this load from waiting behind other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            bmpLoad.executeOnExecutor(Executors.newCachedThreadPool(), url);
        } else {
            bmpLoad.execute(url);
        }
    }

    /**
     * Load bitmap asset.
     *
     * @param context the context
     * @param path    the path
     * @param main    the main
     * @return the bitmap
     */
    private static Bitmap loadBitmapAsset(Context context, String path, boolean main) {
        // Builds baseDir/folder/path, so "ok.png" becomes "<baseDir>/<folder>/ok.png"; the main
        // flag does not affect the path.
        return loadBitmapFromJar(Utils.baseDir(context)+"/" + AppPaths.folder() + "/" + path);
    }

    /**
     * Load a bitmap from the jar that holds the given resource
     *
     * @param file the file
     * @return the bitmap
     */
    private static Bitmap loadBitmapFromJar(String file) {
        Bitmap bmp = null;
        InputStream istr = null;
        JarFile jf = null;
        try {
            // For a resource inside a jar the URL file part looks like "file:/data/x.jar!/entry";
            // stripping "file:" and everything from "!" leaves "/data/x.jar". A missing resource
            // throws here and ends in the catch.
            String filename = ImageActivity.class.getClassLoader().getResource(file).getFile();
            if (filename.startsWith("file:")) {
                filename = filename.substring(5);
            }
            int index = filename.indexOf("!");
            if (index > 0) {
                filename = filename.substring(0, index);
            }
            jf = new JarFile(filename);
            // The entry is looked up by the same full path used for the resource lookup.
            JarEntry je = jf.getJarEntry(file);
            istr = jf.getInputStream(je);
            bmp = BitmapFactory.decodeStream(istr);
        } catch (Exception e) {
            // Any failure, including a missing or undecodable image, yields null instead of an
            // exception.
            Log.e("Util", "Cannot extract bitmap: " + e.getMessage());
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (Exception e) {
                    // This is the last resort to free the handle
                }
            }
            if (jf != null) {
                try {
                    jf.close();
                } catch (Exception e) {
                    // The jar's own handle is freed the same way
                }
            }
        }
        return bmp;
    }

}
