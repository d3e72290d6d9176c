package com.nornenix.privateclouds.util;

import android.os.SystemClock;

public class ClickUtil {

    private static final long INTERVAL = 500;

    private static int lastViewId;
    private static long lastClickTime;

    /** True when the same view was clicked less than half a second ago. */
    public static boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == lastViewId && now - lastClickTime < INTERVAL;
        lastViewId = viewId;
        lastClickTime = now;
        return fast;
    }
}
