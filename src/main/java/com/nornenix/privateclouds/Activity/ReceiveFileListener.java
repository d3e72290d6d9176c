package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.net.Uri;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.R;

import java.io.File;

class ReceiveFileListener implements ConnectManage.OnRecvFilesListener
{
    final ReceiveFromPcActivity activity;

    ReceiveFileListener(ReceiveFromPcActivity receiveFromPcActivity)
    {
        activity = receiveFromPcActivity;
    }

    @Override
    public void cancel(int i)
    {
        // The "back" tag and text make ReceiveActionClickListener close the screen on the next
        // tap.
        activity.stopRecvText.setText("返回");
        activity.stopRecvText.setTag("back");
        // Remaining count is fileCount minus received. For example, 10 files with 4 received shows
        // 6 left.
        activity.contentText.setText((new StringBuilder()).append("已接收").append(i).append("个文件,还剩")
                .append(activity.fileCount - i).append("个文件未接收").toString());
        // isStopping is set by a no-space error, so its image is not overwritten.
        if (!activity.isStopping)
        {
            activity.imageView.setImageResource(R.mipmap.bg_recv_error);
        }
    }

    @Override
    public void complete(int i)
    {
        // Shows fileCount/fileCount whatever count i reports. After a no-space refusal the text
        // keeps how many were received and how many were not.
        activity.stopEnabled = false;
        if (!activity.isStopping)
        {
            activity.contentText.setText((new StringBuilder()).append("已经成功接收")
                    .append(i).append("个文件").toString());
        }
        // The "complete" tag makes the next tap show a hint and close the screen.
        activity.stopRecvText.setTag("complete");
        activity.stopRecvText.setText("完成");
        activity.progressText.setText((new StringBuilder()).append(activity.fileCount)
                .append("/").append(activity.fileCount).toString());
        activity.progressBar.setProgress(activity.fileCount);
        if (!activity.isStopping)
        {
            activity.imageView.setImageResource(R.mipmap.bg_recv_succes);
        }
    }

    @Override
    public void error(int i, String s, String flag, int j)
    {
        activity.progressBar.setMax(activity.fileCount);
        activity.progressText.setText((new StringBuilder()).append(i)
                .append("/").append(activity.fileCount).toString());
        activity.progressBar.setProgress(i);
        // Only j == 0 shows the no-space state and sets isStopping. Other errors update progress
        // only.
        if (j == RESULT_ONSPACE)
        {
            activity.isStopping = true;
            activity.contentText.setText((new StringBuilder()).append("已接收").append(i).append("个文件,还剩")
                    .append(activity.fileCount - i).append("个文件未接收").toString());
            activity.imageView.setImageResource(R.mipmap.bg_receice_nospace);
        }
    }

    @Override
    public void getCount(int i)
    {
        // Sets the file total that the progress text and the cancel and complete messages rely on.
        activity.fileCount = i;
        activity.progressBar.setMax(activity.fileCount);
        activity.progressText.setText((new StringBuilder()).append("0").append("/").append(activity.fileCount).toString());
    }

    @Override
    public void setRecvFileProgress(int i, int j, long l, long l1)
    {
        // Per-file byte progress takes over the bar until the file's success or error sets it back
        // to file counts. The (int) casts keep only the low 32 bits of the byte counts.
        activity.progressBar.setMax((int) l1);
        activity.progressBar.setProgress((int) l);
    }

    @Override
    public void start(int i, int j)
    {
    }

    @Override
    public void success(int i, String flag)
    {
        File file = new File(flag);
        // flag is the saved file path, and the media scan makes the file visible to other apps.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
        activity.sendBroadcast(intent);
        activity.progressBar.setMax(activity.fileCount);
        activity.progressBar.setProgress(i);
        activity.progressText.setText((new StringBuilder()).append(i)
                .append("/").append(activity.fileCount).toString());
    }
}
