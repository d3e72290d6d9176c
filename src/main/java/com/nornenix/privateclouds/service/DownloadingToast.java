/*
 * Runnable posted when DownloadCallback.onResponse begins. It shows a brief toast, through the
 * owning UpdateService, saying that the newest version is downloading.
 */
package com.nornenix.privateclouds.service;

import com.nornenix.privateclouds.util.ToastUtil;

class DownloadingToast implements Runnable {
    final DownloadCallback callback;

    DownloadingToast(DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    @Override
    public void run() {
        ToastUtil.showToastWithDuration(callback.parent.service, "正在下相册飞船最新版", 500);
    }
}
