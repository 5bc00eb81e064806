/*
 * Handles the save dialog's button by writing the bitmap to the app's private files as a PNG,
 * named by whatever is in the EditText at the moment of the click.
 */
package com.mad.ad;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.EditText;

import java.io.OutputStream;

/** Saves the bitmap as a PNG under the typed name in the app's files. */
class SaveImageClickListener implements DialogInterface.OnClickListener {

    private final ImageActivity activity;

    private final EditText nameInput;

    private final Bitmap bitmap;

    SaveImageClickListener(ImageActivity activity, EditText nameInput, Bitmap bitmap) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is read when the button is pressed, not at construction, so it holds what the
        // user typed into the dialog.
        String name = nameInput.getText().toString();
        try (OutputStream out = activity.openFileOutput(name, Context.MODE_PRIVATE)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Any failure opening or writing is only logged, and the dialog gets no result.
            Log.e("SaveImage", "Cannot save " + name + ": " + e.getMessage());
        }
    }
}
