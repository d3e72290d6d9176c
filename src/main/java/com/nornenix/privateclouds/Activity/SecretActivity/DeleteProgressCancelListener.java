/*
 * Cancel button of the delete progress dialog. It only raises activity.deleteCancelled, which
 * DeleteImagesTask reads before each file, so the file in progress still completes.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

/**
 * Sets the flag DeleteImagesTask checks before each file.
 */
class DeleteProgressCancelListener implements View.OnClickListener {
    final AlbumSecretActivity activity;

    DeleteProgressCancelListener(AlbumSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteCancelled = true;
    }
}
