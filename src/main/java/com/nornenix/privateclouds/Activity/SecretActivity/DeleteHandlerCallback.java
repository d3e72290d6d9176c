/*
 * Main-thread side of DeleteImagesTask. It turns message 111 into a progress tip, and turns 112
 * into closing the dialog and reloading the album.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the progress of DeleteImagesTask (111) and reloads the album when it ends (112).
 */
class DeleteHandlerCallback implements Handler.Callback {
    final AlbumSecretActivity activity;

    DeleteHandlerCallback(AlbumSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                // arg1 is the zero-based index and arg2 the total, so arg1 2 with arg2 5 shows the
                // 3rd of 5.
                activity.progressDialog.setTip("正在删除第" + (msg.arg1 + 1) + "张(共" + msg.arg2 + ")张");
                break;
            case 112:
                activity.progressDialog.dismiss();
                activity.loadImages();
                activity.updateSelectionUi();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
