/*
 * A LinearLayoutManager that keeps a reference to its TransmissionActivity. It passes orientation
 * and reverse layout straight to the superclass and adds no layout logic of its own.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The horizontal row of phones found nearby.
 */
class DeviceLayoutManager extends LinearLayoutManager {
    final TransmissionActivity activity;

    DeviceLayoutManager(TransmissionActivity activity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.activity = activity;
    }
}
