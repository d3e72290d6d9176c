/*
 * Built with one image and its pager index when the dialog is made. On confirm it removes the
 * image from the list and refreshes the pager, deletes the encrypted file and its record, and sets
 * AppState.needRefresh.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.StorageUtil;

import java.io.File;

/**
 * Removes the shown image: page, encrypted file and record; the browser closes after the last one.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final SecretBrowseActivity activity;
    final SecretImage image;
    /**
     * Pager position of image at construction, used to pick the page shown after the removal.
     */
    final int index;

    DeleteConfirmListener(SecretBrowseActivity activity, SecretImage image, int index) {
        this.activity = activity;
        this.image = image;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // If the encrypted file is already gone nothing happens at all: the image stays in the
        // list and its record remains.
        if (StorageUtil.fileExists(image.getNew_paht())) {
            activity.images.remove(image);
            activity.pagerAdapter.refresh();
            StorageUtil.deleteRecursively(new File(image.getNew_paht()));
            SecretImageRepository.getInstance(activity.context).delete(image);
            AppState.needRefresh = true;
            if (activity.images.size() <= 0) {
                // After the last image is removed the browser closes instead of showing an empty
                // pager.
                activity.finish();
            } else {
                // Steps back one page: deleting at index 3 shows index 2, while deleting at index
                // 0 stays on 0, which now holds the next image.
                activity.imagePager.setCurrentItem(index > 0 ? index - 1 : 0);
            }
        }
    }
}
