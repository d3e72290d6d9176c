package com.nornenix.commonlib.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service the app reported its events to: the event is only written
 * to the log.
 */
public class StatUtil {

    public static void onEvent(Context context, String eventId) {
        Log.d("StatUtil", "event " + eventId);
    }
}
