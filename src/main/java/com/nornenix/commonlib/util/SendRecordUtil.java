package com.nornenix.commonlib.util;

import android.content.Context;

import com.nornenix.privateclouds.util.PrefsHelper;

public class SendRecordUtil {

    /** Adds count to the number of files sent to other phones, kept in the settings. */
    public static void add(Context context, int count) {
        int sent = (Integer) PrefsHelper.getSharedPreference(context, "sendfilecount", 0);
        PrefsHelper.putSharedPreference(context, "sendfilecount", sent + count);
    }
}
