package com.nornenix.privateclouds.Activity;

import android.support.v7.widget.GridLayoutManager;

import com.nornenix.privateclouds.adapter.SendFileAdapter;

/**
 * Headers (type 1) and the footer (type 3) take the whole row of three; photos (type 2) one cell.
 */
class SendFileSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SelectSendFileActivity activity;

    SendFileSpanSizeLookup(SelectSendFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.entities.get(position).getItemType() == SendFileAdapter.TYPE_DATA ? 1 : 3;
    }
}
