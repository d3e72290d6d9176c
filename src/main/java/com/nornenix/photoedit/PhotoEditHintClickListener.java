package com.nornenix.photoedit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The "edited" hint keeps the edit: the screen closes with RESULT_OK and the edited file's path
 * under the same key the screen was opened with, and the file is not deleted.
 */
class PhotoEditHintClickListener implements View.OnClickListener {
    final PhotoEditActivity activity;

    PhotoEditHintClickListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_photo_path", activity.currentPath));
        activity.finish();
    }
}
