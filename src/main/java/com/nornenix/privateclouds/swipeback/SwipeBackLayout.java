/*
 * Runs the layout's touch events through a ViewDragHelper, with SwipeDragCallback deciding how the
 * child moves and where it settles. The listener set here receives the drag progress.
 */
package com.nornenix.privateclouds.swipeback;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 滑动返回布局：内容可向右拖动，拖过三分之一宽度（或快速滑动）松手后滑出，否则回弹
 */
public class SwipeBackLayout extends FrameLayout {

    ViewDragHelper dragHelper;
    SwipeBackListener listener;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper takes the gesture away from the children once it sees a drag start.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Drives the settle started on release: each frame moves the child one step and asks for
        // the next frame until it stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
