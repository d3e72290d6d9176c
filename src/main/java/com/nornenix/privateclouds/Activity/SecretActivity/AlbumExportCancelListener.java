/*
 * Empty click handler for the cancel button of the album's export dialog, so the selected images
 * stay encrypted and in the album.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

/**
 * Declines the export; the dialog closes itself.
 */
class AlbumExportCancelListener implements View.OnClickListener {
    final AlbumSecretActivity activity;

    AlbumExportCancelListener(AlbumSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
