// Stand-in for the analytics SDK (a remote reporting service, not served here): no-op.
package com.analytics.eventbus;

import android.content.Context;

public class ActivityTracker {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
