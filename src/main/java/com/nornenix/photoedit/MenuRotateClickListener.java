package com.nornenix.photoedit;

import android.view.View;

/**
 * Opens the photo editor on its rotation tool; the result comes back as request 101.
 */
class MenuRotateClickListener implements View.OnClickListener {
    final PhotoEditActivity activity;

    MenuRotateClickListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchFeather("rotate");
    }
}
