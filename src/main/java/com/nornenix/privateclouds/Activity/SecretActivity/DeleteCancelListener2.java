package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

/**
 * Declines the delete; the dialog closes itself.
 */
class DeleteCancelListener2 implements View.OnClickListener {
    final AlbumSecretActivity activity;

    DeleteCancelListener2(AlbumSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
