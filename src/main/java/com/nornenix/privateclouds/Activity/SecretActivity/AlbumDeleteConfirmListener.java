/*
 * Passes the activity's selected images to deleteImages when the album's delete dialog is
 * confirmed. The list is read at click time, not when the listener is built.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

/**
 * Confirms deleting the selected encrypted images.
 */
class AlbumDeleteConfirmListener implements View.OnClickListener {
    final AlbumSecretActivity activity;

    AlbumDeleteConfirmListener(AlbumSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteImages(activity.selectedImages);
    }
}
