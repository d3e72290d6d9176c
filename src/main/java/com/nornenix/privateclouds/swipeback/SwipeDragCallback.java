/*
 * Tells a SwipeBackLayout's ViewDragHelper how children may be dragged: any child, horizontally
 * only, from 0 to the layout's width. The horizontal offset is reported as progress to the
 * layout's listener, and on release the child either slides out or springs back.
 */
package com.nornenix.privateclouds.swipeback;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class SwipeDragCallback extends ViewDragHelper.Callback {
    final SwipeBackLayout layout;

    SwipeDragCallback(SwipeBackLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Any child can be captured, by any pointer.
        return true;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.getWidth();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // only to the right, at most one width
        return Math.max(0, Math.min(left, layout.getWidth()));
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top ignores vertical finger movement.
        return child.getTop();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // The width check keeps the division below from dividing by zero before layout.
        if (layout.listener != null && layout.getWidth() > 0) {
            // For example, left 360 in a 1080-wide layout gives 0.33, which is passed as both
            // progress and alpha.
            float progress = left / (float) layout.getWidth();
            layout.listener.onSwipeProgress(progress, progress);
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // A fling faster than 1000 px/s to the right slides the child out. Otherwise it must pass
        // a third of the width: at width 1080 the threshold is 360, so left 361 slides out and
        // left 360 springs back.
        boolean out = xvel > 1000 || releasedChild.getLeft() > layout.getWidth() / 3;
        layout.dragHelper.settleCapturedViewAt(out ? layout.getWidth() : 0, releasedChild.getTop());
        // Invalidating leads to computeScroll, which moves the settling child.
        layout.invalidate();
    }
}
