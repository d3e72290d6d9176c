/*
 * Registers itself for the screen-on, screen-off and unlock broadcasts when a listener is set, and
 * forwards each broadcast to the matching ScreenListener method. stop unregisters it.
 */
package com.nornenix.privateclouds.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Passes the screen on, screen off and unlock broadcasts on to a ScreenListener.
 */
public class ScreenMonitor extends BroadcastReceiver {

    /**
     * The context the receiver is registered and unregistered with; the same one must be used for
     * both.
     */
    private final Context context;
    private ScreenListener listener;

    public ScreenMonitor(Context context) {
        this.context = context;
    }

    /** Starts listening; the broadcasts go to listener until stop is called. */
    public void setScreenListener(ScreenListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
    }

    public void stop() {
        // A null listener marks a monitor that is not registered, so stop before
        // setScreenListener, or a second stop, does nothing.
        if (listener != null) {
            context.unregisterReceiver(this);
            listener = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // Broadcasts arrive only while the receiver is registered, from setScreenListener
            // until stop.
            listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            listener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            listener.onUserPresent();
        }
    }
}
