/*
 * Runs on a worker thread over the fragment's selection. Each item that is unlocked and has a
 * non-empty pcIds is removed from ImageManager.images, the repository, storage and the MediaStore.
 * After each item it posts that item's index to the fragment's handler, where
 * DeleteProgressHandler shows progress and finishes up on the last one.
 */
package com.nornenix.privateclouds.cleanpic;

import android.content.ContentResolver;
import android.provider.MediaStore;

import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.ToastUtil;

import java.io.File;

class DeleteLocalRunnable implements Runnable {
    final CleanPicFragment parent;

    DeleteLocalRunnable(CleanPicFragment cleanPicFragment) {
        parent = cleanPicFragment;
    }

    @Override
    public void run() {
        // Set here on the worker; DeleteProgressHandler clears it when the last index arrives.
        parent.deleting = true;
        int lockedCount = 0;
        for (int i = 0; i < parent.selectedImages.size(); i++) {
            if (parent.showAllPhotos) {
                return;
            }
            // Locked items are counted and skipped; like the others they post their index.
            if (parent.selectedImages.get(i).isLocked() == true) {
                lockedCount++;
            } else {
                // Unlocked items without pcIds are left in place but still post progress.
                if (parent.selectedImages.get(i).getPcIds() != null && parent.selectedImages.get(i).getPcIds().length() > 0) {
                    if (ImageManager.images.contains(parent.selectedImages.get(i))) {
                        ImageManager.images.remove(parent.selectedImages.get(i));
                    }
                    File file = new File(parent.selectedImages.get(i).getPath());
                    ImageRepository.getInstance(parent.context).delete(parent.selectedImages.get(i));
                    StorageUtil.deleteRecursively(file);
                    ContentResolver contentResolver = parent.context.getContentResolver();
                    // The MediaStore row is matched by file path in the DATA column.
                    String where = MediaStore.Images.Media.DATA + " = ?";
                    String[] selectionArgs = new String[]{parent.selectedImages.get(i).getPath()};
                    contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, selectionArgs);
                    AppState.needReload = AppState.needRefreshCounts = true;
                }
            }
            parent.handler.sendEmptyMessage(i);
        }
        // The deleted count is the selection size minus the locked items, so 5 selected with 2
        // locked reports 3.
        if (lockedCount > 0)
            ToastUtil.showToastWithDuration(parent.context, "有" + lockedCount + "张被锁定,已删除" + (parent.selectedImages.size() - lockedCount) + "张照片", 500);
    }
}
