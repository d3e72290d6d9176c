package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.ImportListener;
import com.nornenix.privateclouds.models.SecretImage;

/**
 * Records each imported file as a secret image under parentPath in the current directory.
 */
class SecretImportCallback implements ImportListener
{
    final AlbumSecretActivity activity ;
    final String parentPath ;

    SecretImportCallback(AlbumSecretActivity paramAlbumSecretActivity, String paramString)
    {
        this.activity = paramAlbumSecretActivity;
        this.parentPath = paramString;
    }

    /**
     * Cancel, completion and failure show nothing; only successful files change the list.
     */
    @Override
    public void onCancelled(int paramInt)
    {
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onFailed(String paramString)
    {
    }

    @Override
    public void onSuccess(String encryPath, String sourcePath, int i)
    {
        SecretImage localSecreatImage = new SecretImage(null, encryPath, sourcePath, this.parentPath, "first_child", this.activity.currentDirName, "", "", "");

        SecretImageRepository.getInstance(this.activity.context).save(localSecreatImage);
        AppState.needRefresh = true;
        // Calls onResume directly so the list reloads after every imported file.
        this.activity.onResume();
    }
}
