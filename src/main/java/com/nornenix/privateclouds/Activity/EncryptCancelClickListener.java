/*
 * Cancel button for an encryption run: asks the shared EncryptManager to stop the import. It reads
 * nothing from the activity it holds.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.privateclouds.encryptor.EncryptManager;

class EncryptCancelClickListener implements View.OnClickListener {
    EncryptCancelClickListener(AlbumAddSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EncryptManager.getInstance().cancelImport();
    }

    final AlbumAddSecretActivity activity;
}
