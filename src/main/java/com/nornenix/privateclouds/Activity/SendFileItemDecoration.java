/*
 * Gives every item of the send grid an equal inset on all four sides.
 */
package com.nornenix.privateclouds.Activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nornenix.commonlib.util.DensityUtil;

/**
 * A thin gap around every cell of the send grid.
 */
class SendFileItemDecoration extends RecyclerView.ItemDecoration {
    final SelectSendFileActivity activity;

    SendFileItemDecoration(SelectSendFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // One dp converted to pixels for this context; adjacent cells end up two gaps apart.
        int gap = DensityUtil.dpToPx(activity.context, 1f);
        outRect.set(gap, gap, gap, gap);
    }
}
