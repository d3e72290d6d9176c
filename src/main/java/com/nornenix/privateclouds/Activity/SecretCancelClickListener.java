package com.nornenix.privateclouds.Activity;

import android.view.View;

/**
 * Setting selectMode is the flag SecretDeleteRunnable checks to stop a delete in progress.
 */
class SecretCancelClickListener implements View.OnClickListener
{
    final AlbumSecretActivity activity ;

    SecretCancelClickListener(AlbumSecretActivity paramAlbumSecretActivity)
    {
        this.activity = paramAlbumSecretActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        this.activity.selectMode = true;
    }
}
