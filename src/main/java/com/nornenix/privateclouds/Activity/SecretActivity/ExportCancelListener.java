/*
 * Empty click handler for the browser's export-dialog cancel button, so the image stays encrypted.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

/**
 * Declines the export; the dialog closes itself.
 */
class ExportCancelListener implements View.OnClickListener {
    final SecretBrowseActivity activity;

    ExportCancelListener(SecretBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
