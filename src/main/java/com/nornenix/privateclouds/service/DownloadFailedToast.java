/*
 * Runnable posted by DownloadCallback.onFailure. It shows a short "download failed" toast through
 * the owning UpdateService and then stops that service.
 */
package com.nornenix.privateclouds.service;

import com.nornenix.privateclouds.util.ToastUtil;

class DownloadFailedToast implements Runnable {
    final DownloadCallback callback;

    DownloadFailedToast(DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    @Override
    public void run() {
        ToastUtil.showToastWithDuration(callback.parent.service, "文件下载失败", 500);
        callback.parent.service.stopSelf();
    }
}
