/*
 * Insets every item, header included, by 1 dp on all four sides, so adjacent thumbnails are 2 dp
 * apart.
 */
package com.nornenix.privateclouds.Activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nornenix.commonlib.util.DensityUtil;

/**
 * A thin gap around every thumbnail of the memory grid.
 */
class PhotoItemDecoration extends RecyclerView.ItemDecoration {
    final MemoryBrowseActivity activity;

    PhotoItemDecoration(MemoryBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is converted from dp through the activity on each call, so it follows the screen
        // density.
        int gap = DensityUtil.dpToPx(activity, 1f);
        outRect.set(gap, gap, gap, gap);
    }
}
