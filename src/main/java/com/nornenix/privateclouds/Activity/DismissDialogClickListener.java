/*
 * Click handler that only dismisses the image browser's dialog. It leaves the images and caches
 * untouched.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ImageBrowseActivity activity;

    DismissDialogClickListener(ImageBrowseActivity imageBrowseActivity) {
        this.activity = imageBrowseActivity;
    }

    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
