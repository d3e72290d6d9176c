/*
 * Handles taps on the receive screen's action button. ReceiveFileListener switches the button's
 * text and tag to a back state when a transfer is cancelled and to a complete state when it
 * completes.
 */
package com.nornenix.privateclouds.Activity;

import android.util.Log;
import android.view.View;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.util.ToastUtil;

class ReceiveActionClickListener implements android.view.View.OnClickListener
{
    final ReceiveFromPcActivity activity;

    ReceiveActionClickListener(ReceiveFromPcActivity receiveFromPcActivity)
    {
        activity = receiveFromPcActivity;
    }

    @Override
    public void onClick(View view)
    {
        Log.e("test", "onClick:" + activity.stopRecvText.getText());
        // Either the label text or the "back" tag selects closing. The text is tested first, so a
        // matching label finishes the activity even if the tag differs.
        if (activity.stopRecvText.getText().equals("返回") || activity.stopRecvText.getTag().equals("back"))
        {
            Log.e("test", "返回:");
            activity.finish();
        }
        else if (activity.stopRecvText.getText().equals("完成") || activity.stopRecvText.getTag().equals("complete"))
        {
            ToastUtil.showToastWithDuration(activity.context, "在首页下拉刷新,即可查看刚接收的文件", 500);
            activity.finish();
        }
        else
        {
            // Any other state means files are still arriving, so the tap cancels every pending
            // receive from this deviceId through the shared ConnectManage instance.
            ConnectManage.getInstance(activity.context).cancelAllRecvFile(activity.deviceId);
        }
    }
}
