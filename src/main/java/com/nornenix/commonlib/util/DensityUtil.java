package com.nornenix.commonlib.util;

import android.content.Context;

/**
 * dp to pixels and the screen width, from the display metrics.
 */
public class DensityUtil {

    private static float density;

    /** Reads the screen density once; dpToPx reads it itself when init was not called. */
    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        if (density == 0) {
            init(context);
        }
        return Math.round(dp * density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
