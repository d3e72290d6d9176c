/*
 * Click handler that puts a fixed web address on the system clipboard as plain text labelled
 * "simple text", then confirms with a toast.
 */
package com.nornenix.privateclouds.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.nornenix.privateclouds.util.ToastUtil;

class ScannerCopyUrlListener implements View.OnClickListener
{
    final ScannerActivity activity;

    ScannerCopyUrlListener(ScannerActivity scannerActivity)
    {
        activity = scannerActivity;
    }

    @Override
    public void onClick(View view)
    {
        ((ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("simple text", "photos.example"));
        // The toast follows the copy, so it appears only if setPrimaryClip returned normally.
        ToastUtil.showToastWithDuration(activity, "已复制网址", 500);
    }
}
