/*
 * Closes the image viewer: each click calls finish() on the ImageActivity given to the
 * constructor.
 */
package com.mad.ad;

import android.view.View;

/** The close button: leaves the viewer. */
class CloseClickListener implements View.OnClickListener {

    private final ImageActivity activity;

    CloseClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
