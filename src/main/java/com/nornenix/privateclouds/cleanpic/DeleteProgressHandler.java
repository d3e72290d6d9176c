/*
 * Main-thread side of DeleteLocalRunnable. Each message's what is a zero-based item index, shown
 * as a 1-based count. When it reaches the selection size (index 9 of 10), it hides the progress
 * view, rebuilds the list and clears deleting.
 */
package com.nornenix.privateclouds.cleanpic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DeleteProgressHandler implements Handler.Callback {
    final CleanPicFragment parent;

    DeleteProgressHandler(CleanPicFragment cleanPicFragment) {
        parent=cleanPicFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        parent.progressLayout.setTv_uploadProgressProgress(msg.what + 1);
        parent.progressLayout.setTv_uploadProgress("正在删除" + (msg.what + 1) + "/" + parent.selectedImages.size() + "张");
        if (msg.what + 1 == parent.selectedImages.size()) {
            parent.progressLayout.setVisibility(View.GONE);
            parent.reloadImages();
            parent.setupRecycler();
            parent.deleting = false;
            parent.imageAdapter.notifyDataSetChanged();
        }
        return false;
    }
}
