package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.adapter.SendFileAdapter;

/**
 * Each change of the selection updates the send button and its count.
 */
class SendFileSelectListener implements SendFileAdapter.OnSelectListener {
    final SelectSendFileActivity activity;

    SendFileSelectListener(SelectSendFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(int selectedCount) {
        activity.updateSendButton();
    }
}
