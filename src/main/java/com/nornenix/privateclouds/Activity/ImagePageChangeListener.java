/*
 * Updates the image browser's action bar to match the image under the pager. On every scroll
 * callback it reads the pager's current item, not the position argument. It then swaps the lock
 * label and icon and greys out the delete action for locked images. It also picks the upload icon
 * by whether the connected device's ID appears in the image's pcIds.
 */
package com.nornenix.privateclouds.Activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.R;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageBrowseActivity activity;

    ImagePageChangeListener(ImageBrowseActivity imageBrowseActivity) {
        this.activity = imageBrowseActivity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A locked image shows the unlock action and a grey delete icon and text (#999999). An
        // unlocked image shows the lock action and black delete text (#000000).
        if (this.activity.images.get(this.activity.photoPager.getCurrentItem()).isLocked()) {
            this.activity.lockText.setText("解除锁定");
            this.activity.lockIcon.setImageResource(R.mipmap.icon_big_unlocked);
            this.activity.deleteIcon.setImageResource(R.mipmap.icon_delete_gray);
            this.activity.deleteText.setTextColor(Color.parseColor("#999999"));
        } else {
            this.activity.lockText.setText("锁定");
            this.activity.deleteIcon.setImageResource(R.mipmap.icon_delete_black);
            this.activity.lockIcon.setImageResource(R.mipmap.icon_big_unlock);
            this.activity.deleteText.setTextColor(Color.parseColor("#000000"));
        }
        // This is a substring test on pcIds and needs both an active connection and non-null
        // pcIds; otherwise icon_upload_01 is shown.
        if (ConnectManage.getInstance(this.activity.getApplicationContext()).isConnecting() && this.activity.images.get(this.activity.photoPager.getCurrentItem()).getPcIds() != null && this.activity.images.get(this.activity.photoPager.getCurrentItem()).getPcIds().contains(ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID)) {
            this.activity.uploadButton.setImageResource(R.drawable.icon_upload_00);
        } else {
            this.activity.uploadButton.setImageResource(R.drawable.icon_upload_01);
        }
    }

    public void onPageSelected(int position) {
    }
}
