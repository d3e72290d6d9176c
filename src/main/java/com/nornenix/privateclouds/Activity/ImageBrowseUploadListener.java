/*
 * Receives upload callbacks for the image browser and keeps cached images in step with the
 * connected computer. On success, or when the computer reports a duplicate, every cached entry
 * with the uploaded image's path gets the connected device's ID appended to its pcIds, and the
 * image is then persisted. complete() resets the upload button and stops its animation. start()
 * only shows a toast, and progress and cancel do nothing.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.data.MediaLoader;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.ToastUtil;

import java.util.List;

class ImageBrowseUploadListener implements ConnectManage.OnSendFilesListener {
    final ImageBrowseActivity activity;

    ImageBrowseUploadListener(ImageBrowseActivity imageBrowseActivity) {
        this.activity = imageBrowseActivity;
    }

    public void start(int count, int index) {
        ToastUtil.showToastWithDuration(this.activity.context, "开始上传", 500);
    }

    public void setSendFileProgress(int count, int index, long progress, long total) {
    }

    public void error(Image image, int errorCode) {
        switch (errorCode) {
            // The computer already holds this photo, so it is handled like a success: the device
            // is recorded in pcIds and the image is saved.
            case RESULT_EXISTED:
                ToastUtil.showToastWithDuration(this.activity.context, "该照片已在电脑上备份过", 500);
                if (ConnectManage.getInstance(this.activity.getApplicationContext()).isConnecting()) {
                    List<Image> dataSource;
                    // The gif browser reads MediaLoader's full image list, while other browsers
                    // read ImageManager's images filtered by folder.
                    if (this.activity.type.equals("gif")) {
                        dataSource = MediaLoader.getInstance(this.activity.context).images;
                    } else {
                        dataSource = ImageManager.filterByFolder(ImageManager.images);
                    }
                    for (int i = 0; i < dataSource.size(); i++) {
                        if (dataSource.get(i).getPath().equals(image.getPath())) {
                            // The new pcIds come from the callback's image, not from the cached
                            // entry. With pcIds ",A" and connected device B, the entry gets
                            // ",A,B"; with null pcIds it gets ",B". The leading comma lets each ID
                            // be matched as ",ID".
                            if (ConnectManage.getInstance(this.activity.getApplicationContext()).isConnecting() && image.getPcIds() != null) {
                                dataSource.get(i).setPcIds(image.getPcIds() + "," + ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID);
                            } else {
                                dataSource.get(i).setPcIds("," + ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID);
                            }
                        }
                    }
                }
                // Saved through ImageRepository even when not connected, unlike success(), which
                // saves through ImageManager only while connected.
                ImageRepository.getInstance(this.activity.context).save(image);
                break;
            case RESULT_NOTCONNECTED:
                ToastUtil.showToastWithDuration(this.activity.context, "当前未连接电脑", 1000);
                break;
            case RESULT_ERROR:
                ToastUtil.showToastWithDuration(this.activity.context, "上传失败", 500);
                break;
            default:
                break;
        }
    }

    public void cancel() {
    }

    /**
     * Runs once the batch ends. It stops the upload animation and sets the button to
     * icon_upload_00, the icon the pager listener shows for images already on the connected
     * device.
     */
    public void complete(int count) {
        this.activity.stopUpdateAnimation();
        this.activity.uploadButton.setImageResource(R.drawable.icon_upload_00);
    }

    public void success(Image image) {
        ToastUtil.showToastWithDuration(this.activity.context, "上传照片完毕", 500);
        // Both flags are set before the connection check, so other screens are told to refresh
        // even if the link has dropped.
        AppState.needReload = true;
        AppState.needRefreshCounts = true;
        if (ConnectManage.getInstance(this.activity.getApplicationContext()).isConnecting()) {
            List<Image> dataSource;
            if (this.activity.type.equals("gif")) {
                dataSource = MediaLoader.getInstance(this.activity.context).images;
            } else {
                dataSource = ImageManager.filterByFolder(ImageManager.images);
            }
            for (int i = 0; i < dataSource.size(); i++) {
                if (dataSource.get(i).getPath().equals(image.getPath())) {
                    if (ConnectManage.getInstance(this.activity.getApplicationContext()).isConnecting() && image.getPcIds() != null) {
                        dataSource.get(i).setPcIds(image.getPcIds() + "," + ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID);
                    } else {
                        dataSource.get(i).setPcIds("," + ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID);
                    }
                }
            }
            // Persists only while still connected; when disconnected, both the cache and storage
            // are left unchanged.
            ImageManager.saveImage(image, this.activity.context);
        }
    }
}
