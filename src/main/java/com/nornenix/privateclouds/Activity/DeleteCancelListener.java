package com.nornenix.privateclouds.Activity;

import android.view.View;

/**
 * Cancel of the delete dialog: nothing to undo, the dialog closes itself.
 */
class DeleteCancelListener implements View.OnClickListener {
    final SimilarImgActivity activity;

    DeleteCancelListener(SimilarImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
