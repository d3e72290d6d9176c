/*
 * Click listener for the secret album screen whose onClick ignores every click.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class SecretNoOpClickListener implements View.OnClickListener
{
    final AlbumSecretActivity activity ;

    SecretNoOpClickListener(AlbumSecretActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
