// Stand-in for the analytics SDK (a remote reporting service, not served here): no-op.
package com.stats.agent;

import android.content.Context;

public class PageTracker {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
