/*
 * Follows an encryption run started from the album picker. Each onSuccess saves a SecretImage for
 * the matching selected photo and appends its source path to encryptedPaths. On completion or
 * cancel, the listed originals are deleted at once when "autodelete" is true; otherwise a dialog
 * asks first, and skipping only reloads the images. The dialog listeners share this object, so
 * they see every path added before they run.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.ImportListener;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.DialogHelper;

import java.util.List;

class EncryptProgressCallback implements ImportListener {
    final AlbumAddSecretActivity activity;
    /**
     * Source paths of the photos encrypted so far. It only grows, and its size is the count shown
     * in the delete dialog.
     */
    final List<String> encryptedPaths;
    final String currentDir;
    final List<String> imagePaths;

    EncryptProgressCallback(AlbumAddSecretActivity activity, List<String> imagePaths, String currentDir, List<String> encryptedPaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.currentDir = currentDir;
        this.encryptedPaths = encryptedPaths;
    }

    @Override
    public void onComplete() {
        this.activity.loadingDialog.dismiss();
        ToastUtil.showToast(this.activity.context, "加密完成", 500);
        // The preference defaults to false, so with no stored value the user is asked before any
        // original is removed.
        boolean autoDelete = (Boolean) PrefsHelper.getSharedPreference(this.activity.context, "autodelete", false);
        if (!autoDelete) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showDialog(this.activity.context, "温馨提示，删除后从隐私相册可恢复", "相册飞船将删除" + encryptedPaths.size() + "张照片",
                    new DeleteEncryptedClickListener(this), new SkipDeleteClickListener(this));
        } else {
            AlbumAddSecretActivity.deleteOriginals(this.activity, encryptedPaths);
        }
    }

    @Override
    public void onCancelled(int count) {
        ToastUtil.showToast(this.activity.context, "已取消,本次共加密" + count + "张", 500);
        boolean autoDelete = (Boolean) PrefsHelper.getSharedPreference(this.activity.context, "autodelete", false);
        // Only photos finished before the cancel are in encryptedPaths, so cancelling after three
        // photos offers to delete exactly those three.
        if (!autoDelete) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showDialog(this.activity.context, "温馨提示，删除后从隐私相册可恢复", "相册飞船将删除" + encryptedPaths.size() + "张照片",
                    new CancelDeleteClickListener(this), new CancelSkipClickListener(this));
        } else {
            AlbumAddSecretActivity.deleteOriginals(this.activity, encryptedPaths);
        }
    }

    @Override
    public void onFailed(String path) {
        ToastUtil.showToast(this.activity.context, "文件：" + path + "加密失败", 500);
    }

    @Override
    public void onSuccess(String path, String newPath, int index) {
        // index is zero-based, so the first of five photos shows as 1 of 5.
        this.activity.loadingDialog.setTip("正在加密第" + (index + 1) + "张(共" + imagePaths.size() + ")张");
        for(int i = 0; i < this.activity.selectedImages.size(); i++){
            // Each selected image with this source path gets its own record, carrying that image's
            // longitude, latitude and time.
            if(this.activity.selectedImages.get(i).getPath().equals(path)){
                SecretImage image = new SecretImage(null, path, newPath, this.currentDir, "first_child",
                        (String) PrefsHelper.getSharedPreference(this.activity.context, "currentsecretdir", "默认目录"), this.activity.selectedImages.get(i).getLongttude(), this.activity.selectedImages.get(i).getLattude(),this.activity.selectedImages.get(i).getTime());
                SecretImageRepository.getInstance(this.activity.context).save(image);
            }
        }
        encryptedPaths.add(path);
    }
}
