package com.nornenix.privateclouds.Activity;

import android.view.View;

/**
 * Setting deleteCancelled is the flag SecretDeleteRunnable checks to stop a delete in progress.
 */
class SecretCancelClickListener implements View.OnClickListener
{
    final AlbumSecretActivity activity ;

    SecretCancelClickListener(AlbumSecretActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.deleteCancelled = true;
    }
}
