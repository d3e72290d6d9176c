package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

/**
 * Declines the export; the dialog closes itself.
 */
class ExportCancelListener2 implements View.OnClickListener {
    final AlbumSecretActivity activity;

    ExportCancelListener2(AlbumSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
