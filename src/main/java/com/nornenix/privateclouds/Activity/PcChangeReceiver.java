package com.nornenix.privateclouds.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On "CHANGEPC" refreshes the screen; on any other action it stops listening and closes the
 * activity.
 */
class PcChangeReceiver extends BroadcastReceiver
{
    final BaseActivity activity ;

    PcChangeReceiver(BaseActivity paramAlbumSecretActivity)
    {
        this.activity = paramAlbumSecretActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("CHANGEPC"))
        {
            activity.onResume();
            return;
        }

        // context must be an Activity, since the cast fails for any other context.
        activity.unregisterReceiver(this);
        ((Activity)context).finish();
    }
}
