/*
 * Drives the album screen's upload UI from ConnectManage send-file callbacks. start and
 * setSendFileProgress show the progress row and its "n/total" text. success appends the connected
 * PC's device id to the uploaded image's pcIds and saves it, and error reacts to the
 * not-connected, already-existed and failed codes. complete and cancel hide the row again, clear
 * the keep-screen-on flag, refresh the fragments and set the shared AppState.needRefreshCounts
 * flag. All callbacks read and write the activity's fields directly.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;
import android.view.WindowManager;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.data.MediaLoader;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.ToastUtil;

import java.util.List;

class AlbumMainSendListener implements ConnectManage.OnSendFilesListener
{
    /**
     * The album screen whose views, fragments and window each callback updates; fragments may be
     * null and are checked first in most places.
     */
    final AlbumMainActivity activity ;

    AlbumMainSendListener(AlbumMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void cancel()
    {
        // Clears FLAG_KEEP_SCREEN_ON, set when the upload started.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.activity.updateUploadBanner();
        if (this.activity.photoFragment != null)
            this.activity.photoFragment.refresh();
        // If the one-click banner is gone, the progress row is removed too (GONE); otherwise it is
        // hidden but keeps its space (INVISIBLE).
        if (this.activity.oneClickUploadLayout.getVisibility() == View.GONE)
            activity.uploadProgressLayout.setVisibility(View.GONE);
        else
            activity.uploadProgressLayout.setVisibility(View.INVISIBLE);
        // Marks the counts as stale for whatever reads AppState.needRefreshCounts.
        AppState.needRefreshCounts = true;
    }

    @Override
    public void complete(int count)
    {
        // Same hiding rule as cancel: GONE when the one-click banner is gone, otherwise INVISIBLE.
        if (this.activity.oneClickUploadLayout.getVisibility() == View.GONE)
            activity.uploadProgressLayout.setVisibility(View.GONE);
        else
            activity.uploadProgressLayout.setVisibility(View.INVISIBLE);
        // Recounts ImageManager.images filtered to type 2 and then by folder; for example, a count
        // of 5 puts 5 into the banner text.
        int unUploadedCount = ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, 2)).size();
        if (unUploadedCount > 0)
        {
            activity.unUploadCountView.setText("发现" + unUploadedCount + "张照片未备份");
        }
        else
        {
            // With nothing left to back up, both banner and row become GONE, so later cancel or
            // complete calls also choose GONE.
            activity.oneClickUploadLayout.setVisibility(View.GONE);
            activity.uploadProgressLayout.setVisibility(View.GONE);
        }
        AppState.needRefreshCounts = true ;
        // Clears FLAG_KEEP_SCREEN_ON, so the screen may turn off again once the upload is done.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ToastUtil.showToastWithDuration(activity.activityContext, "成功完成", 500);
        if (activity.photoFragment != null) {
            activity.photoFragment.refresh();
        }
        if (activity.videoFragment != null) {
            activity.videoFragment.reloadImages();
        }
    }

    @Override
    public void error(Image image, int errorCode)
    {
        // Only these three codes are handled; any other code passes through the switch with no
        // effect.
        switch(errorCode)
        {
            case RESULT_NOTCONNECTED :
                ToastUtil.showToastWithDuration(activity.activityContext, "当前未连接电脑", 1000);
            break ;
            case RESULT_EXISTED :
                ToastUtil.showToastWithDuration(activity.activityContext, image.getName() + "已经在该电脑上备份过", 200);
                // The connected PC's id is added only when pcIds is null or does not already
                // contain it, so a repeated "existed" result for the same PC leaves pcIds
                // unchanged.
                if ((image.getPcIds() == null) || (!image.getPcIds().contains(ConnectManage.getInstance(activity.getApplicationContext()).getConnDev().mDeviceID)))
                {
                    if (image.getPcIds() != null)
                    {
                        // pcIds is a comma-prefixed list; for example, ",A" becomes ",A,B" when PC
                        // B reports the file as existing.
                        image.setPcIds(image.getPcIds() + "," + ConnectManage.getInstance(activity.getApplicationContext()).getConnDev().mDeviceID);
                        ImageRepository.getInstance(activity.activityContext).save(image);
                    }
                    else
                    {
                        // A null pcIds starts the list with a leading comma, e.g. ",A".
                        image.setPcIds("," + ConnectManage.getInstance(activity.getApplicationContext()).getConnDev().mDeviceID);
                        ImageRepository.getInstance(activity.activityContext).save(image);
                    }

                }
                // Redraws the photo grid so the image's backup state reflects the saved pcIds.
                activity.photoFragment.notifyDataChanged();
            break ;
            case RESULT_ERROR:
                ToastUtil.showToastWithDuration(activity.activityContext, image.getName() + "传输失败", 500);
            break ;
        }

    }

    @Override
    public void setSendFileProgress(int totalCount, int currentIndex, long currentValue, long totalValue)
    {
        if (this.activity.photoFragment != null)
            this.activity.photoFragment.startUpdateAnimation();

        // Only GONE or INVISIBLE are switched to VISIBLE, so repeated progress calls leave a
        // visible row alone.
        if ((this.activity.uploadProgressLayout.getVisibility() == View.GONE) || (this.activity.uploadProgressLayout.getVisibility() == View.INVISIBLE))
            this.activity.uploadProgressLayout.setVisibility(View.VISIBLE);

        // currentIndex is zero-based; for example, index 0 of 4 shows 1/4.
        this.activity.uploadProgressText.setText("正在上传照片" + (currentIndex + 1) + "/" + totalCount + "张");
        this.activity.uploadProgressBar.setVisibility(View.VISIBLE);
        // The bar is scaled to the byte totals of the current file, cast from long to int.
        this.activity.uploadProgressBar.setMax((int)totalValue);
        this.activity.uploadProgressBar.setProgress((int)currentValue);
    }

    @Override
    public void start(int totalCount, int currentIndex)
    {
        if (this.activity.photoFragment != null)
            this.activity.photoFragment.startUpdateAnimation();

        if ((this.activity.uploadProgressLayout.getVisibility() == View.GONE) || (this.activity.uploadProgressLayout.getVisibility() == View.INVISIBLE))
            this.activity.uploadProgressLayout.setVisibility(View.VISIBLE);
        this.activity.uploadProgressText.setText("正在上传照片" + (currentIndex + 1) + "/" + totalCount + "张");
    }

    @Override
    public void success(Image image)
    {
        // The image is matched first against the folder-filtered ImageManager list (photo fragment
        // refreshed), and otherwise against MediaLoader's list (video fragment refreshed); an
        // image in neither list is not saved.
        List<Image> folderImages = ImageManager.filterByFolder(ImageManager.images);
        if (folderImages.contains(image))
        {
            if (image.getPcIds() != null)
                image.setPcIds(image.getPcIds() + "," + ConnectManage.getInstance(activity.getApplicationContext()).getConnDev().mDeviceID);
            else
                image.setPcIds("," + ConnectManage.getInstance(activity.getApplicationContext()).getConnDev().mDeviceID);

            ImageRepository.getInstance(this.activity.activityContext).save(image);
            this.activity.photoFragment.notifyDataChanged();
        }
        else
        {
            // This branch handles items held by MediaLoader rather than ImageManager, and it
            // updates only the video fragment's adapter.
            if (MediaLoader.getInstance(this.activity.activityContext).images.contains(image))
            {
                if (image.getPcIds() != null)
                    image.setPcIds(image.getPcIds() + "," + ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID);
                else
                    image.setPcIds("," + ConnectManage.getInstance(this.activity.getApplicationContext()).getConnDev().mDeviceID);
                ImageRepository.getInstance(this.activity.activityContext).save(image);
                if (this.activity.videoFragment != null)
                    this.activity.videoFragment.refreshAdapter();
            }

        }
    }
}
