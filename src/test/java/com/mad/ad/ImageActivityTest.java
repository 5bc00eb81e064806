/*
 * Robolectric test of ImageActivity. It loads a small PNG through a file URI and waits for the
 * bitmap, then saves the image under a name typed into the dialog and presses close. It then
 * checks the saved file's pixel and that the activity is finishing.
 */
package com.mad.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void loadsTheImageSavesItUnderTheTypedNameAndCloses() throws Exception {
        // A 3 x 2 all-red PNG in the cache directory. Its width of 3 and the red pixel at (2, 1),
        // the bottom-right corner, are checked later.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(new int[] {Color.RED, Color.RED, Color.RED, Color.RED, Color.RED, Color.RED}, 3, 2,
                    Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("url_to_load", png.toURI().toString());
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // The bitmap arrives asynchronously. The loop polls up to 200 times, 10 ms apart (about 2
        // seconds), idling the main looper so posted results get delivered.
        for (int i = 0; i < 200 && activity.adView.getBitmap() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, activity.adView.getBitmap().getWidth());

        // Finds the button bar by its numeric view ID. Clicking its first child opens the dialog
        // whose view is an EditText for the file name.
        ViewGroup bar = (ViewGroup) activity.findViewById(37453);
        bar.getChildAt(0).performClick(); // ok
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("saved.png");
        // Confirming saves under the typed name in the files directory. Idling runs the
        // main-looper tasks this posts before the file is read back.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeFile(new File(activity.getFilesDir(), "saved.png").getPath());
        assertNotNull(saved);
        assertEquals(Color.RED, saved.getPixel(2, 1));

        bar.getChildAt(1).performClick(); // close
        assertTrue(activity.isFinishing());
    }
}
