/*
 * Deletes a list of secret images one by one, reporting through the activity's handler. It sends
 * message 111 with the index and total before each item, and 112 when it finishes or is cancelled.
 */
package com.nornenix.privateclouds.Activity;

import android.os.Message;

import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.StorageUtil;

import java.io.File;
import java.util.List;

class SecretDeleteRunnable implements Runnable
{
    final AlbumSecretActivity activity ;
    final List<SecretImage> images ;

    SecretDeleteRunnable(AlbumSecretActivity activity, List<SecretImage> images)
    {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void run()
    {
        // deleteCancelled is checked once per item, so a cancel takes effect before the next item
        // starts, not partway through one.
        for (int i = 0; i < this.images.size(); i++)
        {
            // stop early once the delete has been cancelled
            if (this.activity.deleteCancelled)
            {
                this.activity.handler.sendEmptyMessage(112);
                return;
            }
            Message message = new Message();
            // arg1 is the zero-based index and arg2 the total, e.g. 0 and 3 for the first of
            // three.
            message.arg1 = i;
            message.arg2 = this.images.size();
            message.what = 111;
            this.activity.handler.sendMessage(message);
            File file = new File(this.images.get(i).getNew_paht());
            // The file is deleted only if it exists, but the repository record is deleted either
            // way.
            if (StorageUtil.fileExists(this.images.get(i).getNew_paht()))
                StorageUtil.deleteRecursively(file);

            SecretImageRepository.getInstance(this.activity.context).delete(this.images.get(i));
        }
        // The finish message is also sent for an empty list, which closes the dialog at once.
        this.activity.handler.sendEmptyMessage(112);
    }
}
