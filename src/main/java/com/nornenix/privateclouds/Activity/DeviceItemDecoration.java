/*
 * Gives each item in the device list 10 dp of space on its left and right and none above or below,
 * so neighbours sit 20 dp apart.
 */
package com.nornenix.privateclouds.Activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nornenix.commonlib.util.DensityUtil;

/**
 * Space between the avatars of the phones found nearby.
 */
class DeviceItemDecoration extends RecyclerView.ItemDecoration {
    final TransmissionActivity activity;

    DeviceItemDecoration(TransmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is converted through the activity's context on each call, so it follows the
        // screen density.
        int gap = DensityUtil.dpToPx(activity.context, 10f);
        outRect.set(gap, 0, gap, 0);
    }
}
