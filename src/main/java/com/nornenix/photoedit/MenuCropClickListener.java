package com.nornenix.photoedit;

import android.net.Uri;
import android.view.View;

import com.nornenix.photoedit.common.util.PhotoFileHelper;

import java.io.File;

/**
 * Crops the current picture into its output file; the result comes back as request 69.
 */
class MenuCropClickListener implements View.OnClickListener {
    final PhotoEditActivity activity;

    MenuCropClickListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startCrop(activity, Uri.fromFile(new File(activity.currentPath)),
                Uri.fromFile(PhotoFileHelper.getOutputFile(activity.currentPath)));
    }
}
