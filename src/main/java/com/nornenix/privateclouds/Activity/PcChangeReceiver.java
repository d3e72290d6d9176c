/*
 * Broadcast receiver bound to a BaseActivity. A "CHANGEPC" action reruns the activity's onResume;
 * any other action unregisters this receiver and finishes the activity.
 */
package com.nornenix.privateclouds.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PcChangeReceiver extends BroadcastReceiver
{
    final BaseActivity activity ;

    PcChangeReceiver(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("CHANGEPC"))
        {
            // onResume is invoked directly here, outside the normal lifecycle.
            activity.onResume();
            return;
        }

        // The screen that registered this receiver closes (context may be its base context).
        activity.unregisterReceiver(this);
        activity.finish();
    }
}
