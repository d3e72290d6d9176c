/*
 * ImportListener for a photo taken from SetSecretPasswordActivity. On success it saves a
 * SecretImage holding the old and new paths, the date string and activity.defaultFolder through
 * SecretImageRepository, and sets AppState.needRefresh. Failure, cancel and completion do nothing.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.ImportListener;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.ToastUtil;

/**
 * Stores the photo taken from the password screen in the default secret folder.
 */
class TakenPhotoCallback implements ImportListener {
    final SetSecretPasswordActivity activity;
    final String today;

    TakenPhotoCallback(SetSecretPasswordActivity activity, String today) {
        this.activity = activity;
        // The date is fixed when the callback is created, not when the import finishes.
        this.today = today;
    }

    @Override
    public void onSuccess(String oldPath, String newPath, int index) {
        SecretImage image = new SecretImage(null, oldPath, newPath, today, "first_child", activity.defaultFolder, "", "", "");
        SecretImageRepository.getInstance(activity.context).save(image);
        AppState.needRefresh = true;
        ToastUtil.show(activity.context, "照片已加入隐私相册", 500);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailed(String oldPath) {
    }

    @Override
    public void onCancelled(int index) {
    }
}
