package com.nornenix.photoedit;

import android.view.View;

/**
 * Opens the photo editor on its adjustments tool; the result comes back as request 101.
 */
class MenuEditClickListener implements View.OnClickListener {
    final PhotoEditActivity activity;

    MenuEditClickListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchFeather("edit");
    }
}
