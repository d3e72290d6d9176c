/*
 * Listener for one EncryptManager import started from the add-to-album screen. Each success saves
 * a SecretImage for the matching selected photo and collects its new path. onComplete and
 * onCancelled both close the progress dialog and go to offerDelete.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.ImportListener;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.DialogHelper;

import java.util.List;

/**
 * Drives one encryption run: a record per encrypted photo, then the offer to delete the originals
 * (asked unless "autodelete" is on).
 */
class EncryptCallback implements ImportListener {
    final AlbumAddSecretActivity activity;
    /**
     * Only its size is read, as the total in the progress tip.
     */
    final List<String> originalPaths;
    /**
     * Stored on every record saved during this run.
     */
    final String date;
    /**
     * Collects the new path of each success; its size is the count shown in the delete prompt.
     */
    final List<String> newPaths;

    EncryptCallback(AlbumAddSecretActivity activity, List<String> originalPaths, String date, List<String> newPaths) {
        this.activity = activity;
        this.originalPaths = originalPaths;
        this.date = date;
        this.newPaths = newPaths;
    }

    @Override
    public void onSuccess(String oldPath, String newPath, int index) {
        // index is zero-based, so index 0 of 3 shows as the 1st of 3.
        activity.progressDialog.setTip("正在加密第" + (index + 1) + "张(共" + originalPaths.size() + ")张");
        for (Image image : activity.selectedImages) {
            // Matched by original path. The record takes the photo's location and time, and the
            // current secret folder from preferences, which falls back to a fixed default name.
            if (image.getPath().equals(oldPath)) {
                SecretImage secretImage = new SecretImage(null, oldPath, newPath, date, "first_child",
                        (String) PrefsHelper.getSharedPreference(activity.context, "currentsecretdir", "默认目录"),
                        image.getLongttude(), image.getLattude(), image.getTime());
                SecretImageRepository.getInstance(activity.context).save(secretImage);
            }
        }
        // Added even when no selected photo matched oldPath.
        newPaths.add(newPath);
    }

    @Override
    public void onFailed(String oldPath) {
        ToastUtil.show(activity.context, "文件：" + oldPath + "加密失败", 500);
    }

    @Override
    public void onComplete() {
        activity.progressDialog.dismiss();
        ToastUtil.show(activity.context, "加密完成", 500);
        offerDelete();
    }

    @Override
    public void onCancelled(int index) {
        activity.progressDialog.dismiss();
        ToastUtil.show(activity.context, "已取消,本次共加密" + index + "张", 500);
        // Same follow-up as a full run: any delete acts on the whole of activity.selectedImages.
        offerDelete();
    }

    private void offerDelete() {
        // The preference is cast to Boolean and defaults to false.
        if ((Boolean) PrefsHelper.getSharedPreference(activity.context, "autodelete", false)) {
            activity.deleteOriginals(activity.selectedImages);
            return;
        }
        // The prompt shows newPaths.size(); for example, 4 successes out of 5 photos gives a count
        // of 4.
        new DialogHelper().showDialogWithButtons(activity.context, "温馨提示，删除后从隐私相册可恢复",
                "相册飞船将删除" + newPaths.size() + "张照片", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.deleteOriginals(activity.selectedImages);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Keeping the originals only reloads the folder.
                        activity.loadImages();
                    }
                }, "删除", "保留");
    }
}
