/*
 * Empty click handler for the cancel button of the album's delete dialog, so cancelling deletes
 * nothing and leaves the selection untouched.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

/**
 * Declines the delete; the dialog closes itself.
 */
class AlbumDeleteCancelListener implements View.OnClickListener {
    final AlbumSecretActivity activity;

    AlbumDeleteCancelListener(AlbumSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
