package com.nornenix.privateclouds.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nornenix.privateclouds.R;

/**
 * The guides of the phone-to-phone transfer: how to connect, and the way to the Wi-Fi settings.
 * The callback runs when the user goes on from the guide.
 */
public class GuideHelper {

    public interface Callback {
        void onConfirm();
    }

    public static void showHelp(Context context, Callback callback) {
        show(context, R.string.scanner_pc, callback);
    }

    public static void showWifiSetting(Context context, Callback callback) {
        show(context, R.string.Experiencing_Wifi, callback);
    }

    private static void show(Context context, int title, final Callback callback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(R.string.toSetting_wifi)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
