package com.nornenix.privateclouds.Activity;

/**
 * Held by SelectSendFileActivity in its callback field; nothing in the program reads it.
 */
class SendFileCallback {
    final SelectSendFileActivity activity;

    SendFileCallback(SelectSendFileActivity activity) {
        this.activity = activity;
    }
}
