/*
 * Posts every toast to a handler on the main looper, so callers on any thread take the same path.
 * All the public methods funnel into showToastWithDuration, and the overloads differ only in the
 * duration they pass.
 */
package com.nornenix.privateclouds.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast from any thread. A duration of 100 or more is in milliseconds; a smaller value is
 * a Toast length constant (Toast.LENGTH_SHORT or Toast.LENGTH_LONG).
 */
public class ToastUtil {

    /**
     * Created on the main looper when the class loads, so posted toasts are built and shown on the
     * main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToastWithDuration(final Context context, final String text, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only Toast.LENGTH_LONG asks for the long length; every other value, millisecond
                // counts included, starts a short toast.
                final Toast toast = Toast.makeText(context.getApplicationContext(), text,
                        duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.show();
                // A millisecond duration cancels the toast that long after showing it: 1500 hides
                // it after 1.5 s. Cancelling can end a toast early but cannot make it last longer
                // than its own length.
                if (duration >= 100) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, duration);
                }
            }
        });
    }

    public static void showToast(Context context, String text, int duration) {
        showToastWithDuration(context, text, duration);
    }

    public static void showToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        showToastWithDuration(context, text, duration);
    }

    public static void show(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(Context context, String text, int duration) {
        showToastWithDuration(context, text, duration);
    }

    public static void showLongToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_LONG);
    }
}
