package com.mad.ad;

import android.view.View;

/** The ok button: asks for a file name to save the image under. */
class OkClickListener implements View.OnClickListener {

    private final ImageActivity activity;

    OkClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageActivity.showSaveDialog(activity);
    }
}
