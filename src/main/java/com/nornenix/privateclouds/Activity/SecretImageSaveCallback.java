/*
 * Records a single photo imported from the password screen. Each successful import is saved as a
 * SecretImage in the default directory with empty location and time, the shared refresh flag is
 * set, and a toast confirms it. Completion, cancel and failure do nothing.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.ImportListener;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.ToastUtil;

class SecretImageSaveCallback implements ImportListener {
    final SetSecretPasswordActivity activity;
    final String imagePath;

    SecretImageSaveCallback(SetSecretPasswordActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCancelled(int count) {
    }

    @Override
    public void onFailed(String path) {
    }

    @Override
    public void onSuccess(String path, String newPath, int childCount) {
        SecretImage image = new SecretImage(null, path, newPath, this.imagePath, "first_child", this.activity.defaultDirName, "", "", "");
        SecretImageRepository.getInstance(this.activity.context).save(image);
        // Sets the shared AppState flag so that code reading it knows the secret album has
        // changed.
        AppState.needRefresh = true;
        ToastUtil.showToast(this.activity.context, "照片已加入隐私相册", 500);
    }
}
