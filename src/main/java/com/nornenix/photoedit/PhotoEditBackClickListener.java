package com.nornenix.photoedit;

import android.view.View;

/**
 * The back arrow leaves the editor the same way the back key does.
 */
class PhotoEditBackClickListener implements View.OnClickListener {
    final PhotoEditActivity activity;

    PhotoEditBackClickListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveAndExit();
    }
}
