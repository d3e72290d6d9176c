package com.nornenix.photoedit;

import android.view.View;

/**
 * Opens the photo editor on its text tool; the result comes back as request 101.
 */
class MenuTextClickListener implements View.OnClickListener {
    final PhotoEditActivity activity;

    MenuTextClickListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchFeather("text");
    }
}
