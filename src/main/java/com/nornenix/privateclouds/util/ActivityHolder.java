package com.nornenix.privateclouds.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity in front, for the network callbacks that open screens and dialogs.
 */
public class ActivityHolder {

    private static final ActivityHolder instance = new ActivityHolder();

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActivityHolder getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
