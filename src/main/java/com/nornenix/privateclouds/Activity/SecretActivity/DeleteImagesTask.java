/*
 * Runs through the given images off the main thread and reports through activity.handler. It posts
 * message 111 before each file and a single 112 either at the end or on cancel, and
 * DeleteHandlerCallback turns these into progress and a reload.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.os.Message;

import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.StorageUtil;

import java.io.File;
import java.util.List;

/**
 * Deletes each encrypted file and its record on a worker thread; deleteCancelled set by the cancel
 * button stops it before the next one.
 */
class DeleteImagesTask implements Runnable {
    final AlbumSecretActivity activity;
    final List<SecretImage> images;

    DeleteImagesTask(AlbumSecretActivity activity, List<SecretImage> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void run() {
        for (int i = 0; i < images.size(); i++) {
            // Checked only before each file, so a cancel lets the current file finish. Message 112
            // is still sent so the dialog closes.
            if (activity.deleteCancelled) {
                activity.handler.sendEmptyMessage(112);
                return;
            }
            Message msg = new Message();
            msg.what = 111;
            msg.arg1 = i;
            // arg1 carries the zero-based index and arg2 the total for the progress tip.
            msg.arg2 = images.size();
            activity.handler.sendMessage(msg);
            // A missing file is skipped, but its record is still deleted below.
            if (StorageUtil.fileExists(images.get(i).getNew_paht())) {
                StorageUtil.deleteRecursively(new File(images.get(i).getNew_paht()));
            }
            SecretImageRepository.getInstance(activity.context).delete(images.get(i));
        }
        // Sent once after the last file.
        activity.handler.sendEmptyMessage(112);
    }
}
