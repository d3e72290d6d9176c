/*
 * Click listener that opens PasswordProtectionActivity from the secret album screen, building the
 * intent from the activity's context field.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.view.View;

class SecretPasswordClickListener implements View.OnClickListener
{
    final AlbumSecretActivity activity ;

    SecretPasswordClickListener(AlbumSecretActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.startActivity(new Intent(this.activity.context, com.nornenix.privateclouds.Activity.SecretActivity.PasswordProtectionActivity.class));
    }
}
