/*
 * Decides whether the app is in front by scanning ActivityManager's running processes for one
 * named like the package with foreground importance.
 */
package com.nornenix.privateclouds.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class LockStateUtil {

    /** True while the app's process is the one in front. */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            // A null process list counts as not in front.
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name is considered.
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
