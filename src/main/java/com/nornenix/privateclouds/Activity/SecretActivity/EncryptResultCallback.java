/*
 * Import listener for a single photo encrypted from the album screen. A success saves a record in
 * activity.currentDirName and reloads the album, while completion, failure and cancel do nothing.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.ImportListener;
import com.nornenix.privateclouds.models.SecretImage;

/**
 * Stores the photo taken from the album screen as a secret image and reloads the album.
 */
class EncryptResultCallback implements ImportListener {
    final AlbumSecretActivity activity;
    final String date;

    EncryptResultCallback(AlbumSecretActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onSuccess(String oldPath, String newPath, int index) {
        // The location and time fields are saved as empty strings.
        SecretImage image = new SecretImage(null, oldPath, newPath, date, "first_child", activity.currentDirName, "", "", "");
        SecretImageRepository.getInstance(activity.context).save(image);
        // Reloads after each save, so the new image appears at once.
        activity.loadImages();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailed(String oldPath) {
    }

    @Override
    public void onCancelled(int index) {
    }
}
