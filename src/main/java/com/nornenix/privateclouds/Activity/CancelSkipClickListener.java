/*
 * Skip button of the dialog shown after a cancelled encryption: keeps the originals and only
 * reloads the activity's image list.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class CancelSkipClickListener implements View.OnClickListener {
    final EncryptProgressCallback callback;

    CancelSkipClickListener(EncryptProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.callback.activity.loadImages();
    }
}
