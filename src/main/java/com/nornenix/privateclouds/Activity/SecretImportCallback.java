/*
 * Handles import events for a secret folder. Only onSuccess acts: it saves a SecretImage that maps
 * oldPath to newPath under parentPath and the activity's currentDirName, sets AppState.needRefresh
 * and calls onResume to redraw.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.ImportListener;
import com.nornenix.privateclouds.models.SecretImage;

class SecretImportCallback implements ImportListener
{
    final AlbumSecretActivity activity ;
    /**
     * Parent path stored on every image saved by this callback.
     */
    final String parentPath ;

    SecretImportCallback(AlbumSecretActivity activity, String parentPath)
    {
        this.activity = activity;
        this.parentPath = parentPath;
    }

    @Override
    public void onCancelled(int count)
    {
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onFailed(String path)
    {
    }

    @Override
    public void onSuccess(String oldPath, String newPath, int index)
    {
        // "first_child" and the three empty strings are fixed values, the same for every imported
        // image.
        SecretImage image = new SecretImage(null, oldPath, newPath, this.parentPath, "first_child", this.activity.currentDirName, "", "", "");

        SecretImageRepository.getInstance(this.activity.context).save(image);
        AppState.needRefresh = true;
        this.activity.onResume();
    }
}
