package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

import com.nornenix.privateclouds.encryptor.EncryptManager;

/**
 * Cancel button of the encrypt progress dialog; the run reports through EncryptCallback.
 */
class ProgressCancelListener implements View.OnClickListener {
    final AlbumAddSecretActivity activity;

    ProgressCancelListener(AlbumAddSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EncryptManager.getInstance().cancelImport();
    }
}
