/*
 * Tracks a one-tap backup from the index screen and keeps its counters current. Each uploaded or
 * already-present image raises pcFileCount. When an image is newly tied to the connected device,
 * that device's ID is appended to its pcIds, the image is saved, and the remaining-count label is
 * updated. complete(), cancel() and the nothing-to-upload error all clear keep-screen-on and stop
 * the animation. complete() also records today's date and refreshes the counts.
 */
package com.nornenix.privateclouds.Activity;

import android.view.WindowManager;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class IndexUploadListener implements ConnectManage.OnSendFilesListener {
    final IndexActivity activity;

    IndexUploadListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public void start(int count, int index) {
    }

    public void setSendFileProgress(int count, int index, long progress, long total) {
    }

    public void error(Image image, int errorCode) {
        switch (errorCode) {
            // -200 means nothing to upload. It clears keep-screen-on and stops the animation.
            case RESULT_ZEROIMAGE:
                this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                this.activity.setUploadAnimating(false);
                ToastUtil.showToastWithDuration(IndexActivity.appContext, "暂无照片需要上传", 500);
                break;
            case RESULT_NOTCONNECTED:
                ToastUtil.showToastWithDuration(IndexActivity.appContext, "当前未连接电脑", 500);
                break;
            case RESULT_ERROR:
                // A failed file only produces a toast with its name; counts and pcIds stay
                // unchanged.
                ToastUtil.showToastWithDuration(IndexActivity.appContext, image.getName() + "传输失败", 500);
                break;
            case RESULT_EXISTED:
                ToastUtil.showToastWithDuration(IndexActivity.appContext, image.getName() + "已经在该电脑上备份过", 200);
                // Counted before the pcIds check, so a duplicate already tagged with this device
                // still raises pcFileCount but leaves the labels and storage alone.
                this.activity.pcFileCount = this.activity.pcFileCount + 1;
                if (image.getPcIds() == null || !image.getPcIds().contains(ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID)) {
                    if (image.getPcIds() != null) {
                        this.activity.pcCountView.setText(this.activity.pcFileCount + "");
                        // The remaining label is written only when the phone count minus the PC
                        // count is 999 or less. For example, 1500 and 400 give 1100, so the old
                        // text stays.
                        if (this.activity.phoneImageCount - this.activity.pcFileCount <= 999) {
                            this.activity.tipUpdateView.setText((this.activity.phoneImageCount - this.activity.pcFileCount) + "");
                        }
                        // Appends to the existing list, so ",A" becomes ",A,B" for device B; the
                        // return skips the null-pcIds path below.
                        image.setPcIds(image.getPcIds() + "," + ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID);
                        ImageManager.saveImage(image, IndexActivity.appContext);
                        return;
                    }
                    this.activity.pcCountView.setText(this.activity.pcFileCount + "");
                    if (this.activity.phoneImageCount - this.activity.pcFileCount <= 999) {
                        this.activity.tipUpdateView.setText((this.activity.phoneImageCount - this.activity.pcFileCount) + "");
                    }
                    // With no pcIds yet, the list starts as ",ID".
                    image.setPcIds("," + ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID);
                    ImageManager.saveImage(image, IndexActivity.appContext);
                }
                break;
            default:
                break;
        }
    }

    public void cancel() {
        // Keep-screen-on was set when the upload started.
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Stops the animation only if the animator set exists and is running.
        if (this.activity.upAnimSet != null && this.activity.upAnimSet.isRunning()) {
            this.activity.setUploadAnimating(false);
        }
    }

    public void complete(int count) {
        ToastUtil.showToastWithDuration(IndexActivity.appContext, "上传照片完毕，共上传" + count + "张照片", 500);
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Stores the finish day as yyyy-MM-dd under "lastoneclickupload" before
        // updateLastUploadText runs.
        PrefsHelper.putSharedPreference(IndexActivity.appContext, "lastoneclickupload", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        this.activity.updateLastUploadText();
        this.activity.refreshCounts();
        this.activity.setUploadAnimating(false);
    }

    public void success(Image image) {
        // pcFileCount rises for every success. pcIds, storage and labels change only if the image
        // is in the folder-filtered list, matched by equals.
        this.activity.pcFileCount = this.activity.pcFileCount + 1;
        if (ImageManager.filterByFolder(ImageManager.images).contains(image)) {
            if (image.getPcIds() != null) {
                image.setPcIds(image.getPcIds() + "," + ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID);
            } else {
                image.setPcIds("," + ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID);
            }
            ImageManager.saveImage(image, IndexActivity.appContext);
            this.activity.pcCountView.setText(this.activity.pcFileCount + "");
            if (this.activity.phoneImageCount - this.activity.pcFileCount <= 999) {
                this.activity.tipUpdateView.setText((this.activity.phoneImageCount - this.activity.pcFileCount) + "");
            }
        }
    }
}
