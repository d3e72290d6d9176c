/*
 * Reacts to connection changes for the index screen: both connecting and disconnecting refresh the
 * counts, and disconnecting also stops the upload animation. When the computer reports the MD5s of
 * files it deleted, the current device's ID is stripped from the pcIds of each matching image.
 * Each changed image is saved, and then the delete record is cleared.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.data.ImageManager;

import java.util.List;
import java.util.regex.Pattern;

class IndexConnectionStatusListener implements ConnectManage.ConnectionStatusChangeListener {
    final IndexActivity activity;

    IndexConnectionStatusListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public void connect() {
        this.activity.refreshCounts();
    }

    public void disconnect() {
        this.activity.refreshCounts();
        this.activity.setUploadAnimating(false);
    }

    public void onFinishSyncDeleteRecord(List<String> md5s, String currentDeviceId) {
        if (md5s != null && md5s.size() > 0) {
            for (int i = 0; i < ImageManager.images.size(); i++) {
                if (md5s.contains(ImageManager.images.get(i).getMd5()) && ImageManager.images.get(i).getPcIds() != null && ImageManager.images.get(i).getPcIds().contains(currentDeviceId)) {
                    // Removes ",ID" only when it is followed by a comma or the end of the string,
                    // and Pattern.quote makes the ID match literally. For example, ID "A" turns
                    // ",A,AB" into ",AB" and leaves "AB" intact.
                    ImageManager.images.get(i).setPcIds(ImageManager.images.get(i).getPcIds().replaceAll("," + Pattern.quote(currentDeviceId) + "(?=,|$)", ""));
                    ImageManager.saveImage(ImageManager.images.get(i), IndexActivity.appContext);
                }
            }
            this.activity.refreshCounts();
            // The record is cleared only after the images are saved and counts refreshed. A null
            // or empty list skips all of this.
            ConnectManage.getInstance(this.activity.getApplicationContext()).removeDeleteRecord();
        }
    }
}
