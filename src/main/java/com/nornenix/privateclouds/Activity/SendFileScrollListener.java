package com.nornenix.privateclouds.Activity;

import android.support.v7.widget.RecyclerView;

/**
 * When scrolling stops, the visible entries (and five on each side) are refreshed.
 */
class SendFileScrollListener extends RecyclerView.OnScrollListener {
    final SelectSendFileActivity activity;

    SendFileScrollListener(SelectSendFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.loadVisibleRange();
        }
    }
}
