/*
 * Confirm button of the delete dialog shown after a cancelled encryption: deletes the originals of
 * the photos encrypted before the cancel.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
    final EncryptProgressCallback callback;

    CancelDeleteClickListener(EncryptProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        AlbumAddSecretActivity.deleteOriginals(this.callback.activity, this.callback.encryptedPaths);
    }
}
