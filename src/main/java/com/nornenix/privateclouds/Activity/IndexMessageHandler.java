/*
 * Runs the index screen's scan outcomes on the handler's thread, keyed by the message codes the
 * scan callback sends: 24 finishes a scan, 25 starts one and 26 reports a failure. Finishing hides
 * the loading views and reloads the activity's list from the folder-filtered scan data. It may
 * then start an automatic backup, re-enables pull-to-refresh, and may check for an upgrade.
 */
package com.nornenix.privateclouds.Activity;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.JumpingSpan;

import java.util.List;

class IndexMessageHandler extends Handler {
    final IndexActivity activity;

    IndexMessageHandler(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        List<Image> uploadCache;
        switch (msg.what) {
            case 24:
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.loadingView.setVisibility(View.GONE);
                this.activity.images.clear();
                this.activity.images.addAll(ImageManager.filterByFolder(this.activity.imageDataManager.images));
                this.activity.refreshCounts();
                // Auto backup runs only while connected and when the "isautoload" preference is
                // true; it counts as false if unset. It sends ImageManager images filtered by type
                // 2 and by folder, and keeps the screen on during the transfer.
                if (ConnectManage.getInstance(this.activity.getApplicationContext()).isConnecting() && (Boolean) PrefsHelper.getSharedPreference(IndexActivity.appContext, "isautoload", false)) {
                    uploadCache = ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, 2));
                    if (uploadCache.size() > 0) {
                        ToastUtil.showToastWithDuration(IndexActivity.appContext, "正在为您自动备份" + uploadCache.size() + "张照片", 1000);
                        ConnectManage.getInstance(this.activity.getApplicationContext()).sendFile(ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, 2)), this.activity.sendFilesListener);
                        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
                this.activity.swipeRefresh.setEnabled(true);
                // Clears busy and re-enables refresh before the optional upgrade check.
                this.activity.busy = false;
                // Checks for an upgrade once more than 86400 seconds (one day) have passed since
                // the stored "upgrade" time. The default of 0 means a first run always checks.
                if ((System.currentTimeMillis() - ((Long) PrefsHelper.getSharedPreference(IndexActivity.appContext, "upgrade", 0L))) / 1000 > 86400) {
                    this.activity.checkUpgrade();
                }
                AppState.uploading = false;
                break;
            case 25:
                // Disables pull-to-refresh and stops its spinner for the whole scan; message 24
                // turns it back on.
                this.activity.swipeRefresh.setEnabled(false);
                this.activity.progressBar.setVisibility(View.VISIBLE);
                this.activity.swipeRefresh.setRefreshing(false);
                this.activity.loadingView.setVisibility(View.VISIBLE);
                // Rebuilds the loading text with JumpingSpan spans applied to it.
                SpannableStringBuilder ssb = new SpannableStringBuilder(this.activity.loadingView.getText());
                JumpingSpan.createSpans(ssb, this.activity.loadingView);
                this.activity.loadingView.setText(ssb);
                break;
            case 26:
                ToastUtil.showToastWithDuration(IndexActivity.appContext, "正在操作图片，数据加载失败，请稍后重试", 500);
                // A failed scan clears the uploading flag but leaves the loading views as they
                // were.
                AppState.uploading = false;
                break;
            default:
                break;
        }
    }
}
