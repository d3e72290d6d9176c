/*
 * Skip button of the dialog shown after encryption completes: keeps the originals and only reloads
 * the activity's image list.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class SkipDeleteClickListener implements View.OnClickListener {
    final EncryptProgressCallback callback;

    SkipDeleteClickListener(EncryptProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.callback.activity.loadImages();
    }
}
