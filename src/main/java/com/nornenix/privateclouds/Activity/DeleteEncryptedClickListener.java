/*
 * Confirm button of the delete dialog shown after encryption completes: deletes the originals of
 * every photo encrypted in this run.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class DeleteEncryptedClickListener implements View.OnClickListener {
    final EncryptProgressCallback callback;

    DeleteEncryptedClickListener(EncryptProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        AlbumAddSecretActivity.deleteOriginals(this.callback.activity, this.callback.encryptedPaths);
    }
}
