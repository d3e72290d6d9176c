/*
 * Click listener that cancels the current export through the EncryptManager singleton, whatever
 * view was clicked.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.privateclouds.encryptor.EncryptManager;

class DecryptCancelClickListener implements View.OnClickListener
{
    final AlbumSecretActivity activity ;

    DecryptCancelClickListener(AlbumSecretActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        EncryptManager.getInstance().cancelExport();
    }
}
