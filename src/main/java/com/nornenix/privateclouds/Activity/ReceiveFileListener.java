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
    public void cancel(int index)
    {
        // The "back" tag and text make ReceiveActionClickListener close the screen on the next
        // tap.
        activity.stopRecvText.setText("返回");
        activity.stopRecvText.setTag("back");
        // Remaining count is fileCount minus received. For example, 10 files with 4 received shows
        // 6 left.
        activity.contentText.setText((new StringBuilder()).append("已接收").append(index).append("个文件,还剩")
                .append(activity.fileCount - index).append("个文件未接收").toString());
        // isStopping is set by a no-space error, so its image is not overwritten.
        if (!activity.isStopping)
        {
            activity.imageView.setImageResource(R.mipmap.bg_recv_error);
        }
    }

    @Override
    public void complete(int count)
    {
        // Shows fileCount/fileCount whatever count is reported. After a no-space refusal the text
        // keeps how many were received and how many were not.
        activity.stopEnabled = false;
        if (!activity.isStopping)
        {
            activity.contentText.setText((new StringBuilder()).append("已经成功接收")
                    .append(count).append("个文件").toString());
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
    public void error(int index, String file, String name, int errorCode)
    {
        activity.progressBar.setMax(activity.fileCount);
        activity.progressText.setText((new StringBuilder()).append(index)
                .append("/").append(activity.fileCount).toString());
        activity.progressBar.setProgress(index);
        // Only RESULT_ONSPACE shows the no-space state and sets isStopping. Other errors update
        // progress only.
        if (errorCode == RESULT_ONSPACE)
        {
            activity.isStopping = true;
            activity.contentText.setText((new StringBuilder()).append("已接收").append(index).append("个文件,还剩")
                    .append(activity.fileCount - index).append("个文件未接收").toString());
            activity.imageView.setImageResource(R.mipmap.bg_receice_nospace);
        }
    }

    @Override
    public void getCount(int count)
    {
        // Sets the file total that the progress text and the cancel and complete messages rely on.
        activity.fileCount = count;
        activity.progressBar.setMax(activity.fileCount);
        activity.progressText.setText((new StringBuilder()).append("0").append("/").append(activity.fileCount).toString());
    }

    @Override
    public void setRecvFileProgress(int count, int index, long progress, long total)
    {
        // Per-file byte progress takes over the bar until the file's success or error sets it back
        // to file counts. The (int) casts keep only the low 32 bits of the byte counts.
        activity.progressBar.setMax((int) total);
        activity.progressBar.setProgress((int) progress);
    }

    @Override
    public void start(int count, int index)
    {
    }

    @Override
    public void success(int index, String path)
    {
        File file = new File(path);
        // path is the saved file path, and the media scan makes the file visible to other apps.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
        activity.sendBroadcast(intent);
        activity.progressBar.setMax(activity.fileCount);
        activity.progressBar.setProgress(index);
        activity.progressText.setText((new StringBuilder()).append(index)
                .append("/").append(activity.fileCount).toString());
    }
}
