/*
 * Empty click handler for the browser's delete-dialog cancel button, so the shown image is kept.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

/**
 * Declines the delete; the dialog closes itself.
 */
class DeleteCancelListener implements View.OnClickListener {
    final SecretBrowseActivity activity;

    DeleteCancelListener(SecretBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
