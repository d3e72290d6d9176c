package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

/**
 * Confirms deleting the selected encrypted images.
 */
class DeleteConfirmListener2 implements View.OnClickListener {
    final AlbumSecretActivity activity;

    DeleteConfirmListener2(AlbumSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteImages(activity.selectedImages);
    }
}
