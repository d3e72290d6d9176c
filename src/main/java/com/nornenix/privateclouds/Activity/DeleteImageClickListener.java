/*
 * Deletes the image being viewed in the browser. It drops the image from the activity's list and
 * steps the pager back, then purges it from the shared in-memory caches. Next it removes the file
 * and its MediaStore row, and flags the app for a reload. Which caches are purged depends on the
 * activity's type: "gif" uses MediaLoader's lists, and any other type uses ImageManager's flat
 * list and address map. The activity closes once its list is empty.
 */
package com.nornenix.privateclouds.Activity;

import android.provider.MediaStore;
import android.view.View;

import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.MediaLoader;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.StorageUtil;

import java.io.File;

class DeleteImageClickListener implements View.OnClickListener {
    final ImageBrowseActivity activity;
    final Image image;

    DeleteImageClickListener(ImageBrowseActivity imageBrowseActivity, Image image) {
        this.activity = imageBrowseActivity;
        this.image = image;
    }

    public void onClick(View v) {
        File file = new File(this.image.getPath());
        this.activity.images.remove(this.image);
        this.activity.photoAdapter.notifyDataSetChanged();
        // Stays on page 0 when already there, and otherwise moves back one; for example, deleting
        // while on item 3 shows item 2.
        if (this.activity.photoPager.getCurrentItem() <= 0) {
            this.activity.photoPager.setCurrentItem(0);
        } else {
            this.activity.photoPager.setCurrentItem(this.activity.photoPager.getCurrentItem() - 1);
        }
        if (this.activity.type.equals("gif")) {
            MediaLoader.getInstance(this.activity.context).gifs.remove(this.image);
            MediaLoader.getInstance(this.activity.context).images.remove(this.image);
        } else {
            // Removes every entry with the same path, not just the first. i only advances on a
            // miss, because a removal shifts the next entry into slot i.
            int i = 0;
            while (i < ImageManager.images.size()) {
                if (ImageManager.images.get(i).getPath().equals(this.image.getPath())) {
                    if (ImageManager.imagesByAddress.containsKey(this.image.getAddr())) {
                        ImageManager.imagesByAddress.get(this.image.getAddr()).remove(ImageManager.images.get(i));
                    }
                    ImageManager.images.remove(i);
                } else {
                    i++;
                }
            }
            // Also removes the viewed Image object itself from its address group, matched by
            // equals rather than by path.
            if (ImageManager.imagesByAddress.containsKey(this.image.getAddr())) {
                ImageManager.imagesByAddress.get(this.image.getAddr()).remove(this.image);
            }
        }
        // The file is removed before the MediaStore row, whose selection matches the _data column
        // against the image path.
        StorageUtil.deleteRecursively(file);
        this.activity.context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{this.image.getPath()});
        this.activity.dialog.dismiss();
        // These flags are global, so other screens can see that data and counts need reloading.
        AppState.needReload = true;
        AppState.needRefreshCounts = true;
        // With nothing left to show, the browser closes.
        if (this.activity.images.size() <= 0) {
            this.activity.finish();
        }
    }
}
