/*
 * Handler callback for the secret screen's delete progress. Message 111 shows item arg1+1 of arg2
 * in the progress dialog; message 112 dismisses the dialog and reloads the images, bottom bar and
 * adapter.
 */
package com.nornenix.privateclouds.Activity;

import android.os.Handler;
import android.os.Message;

class SecretMessageHandler implements Handler.Callback
{
    final AlbumSecretActivity activity ;

    SecretMessageHandler(AlbumSecretActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 111 : // 删除进行中
                this.activity.progressDialog.setTip("正在删除第" + (1 + msg.arg1) + "张(共" + msg.arg2 + ")张");
            break ;
            case 112 : // 删除完成
                this.activity.progressDialog.dismiss();
                this.activity.reloadImages();
                this.activity.refreshBottomBar();
                this.activity.adapter.notifyDataSetChanged();
            break ;
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
