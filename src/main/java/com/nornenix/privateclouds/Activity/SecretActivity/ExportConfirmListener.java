/*
 * Exports the page on screen. It captures the page's image and index at click time and sends one
 * filePath/exportPath pair to EncryptManager. On success it broadcasts the restored file and
 * reuses DeleteConfirmListener to drop the page, the encrypted file and the record.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.encryptor.EncryptManager;
import com.nornenix.privateclouds.encryptor.ExportListener;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Decrypts the shown image back to its original path; once restored the image leaves the album like a
 * confirmed delete.
 */
class ExportConfirmListener implements View.OnClickListener, ExportListener {
    final SecretBrowseActivity activity;
    SecretImage image;
    /**
     * Set in onClick and read in onSuccess through this.index, because the index parameter there
     * counts within the one-file list.
     */
    int index;

    ExportConfirmListener(SecretBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        index = activity.imagePager.getCurrentItem();
        image = activity.images.get(index);
        ToastUtil.show(activity.context, "正在解密", 500);
        List<HashMap<String, String>> files = new ArrayList<>();
        HashMap<String, String> file = new HashMap<>();
        file.put("filePath", image.getNew_paht());
        file.put("exportPath", image.getOld_path());
        files.add(file);
        // Set before the export starts, so the album is flagged for refresh even if decryption
        // fails.
        AppState.needRefresh = true;
        EncryptManager.getInstance().exportFiles(files, this);
    }

    @Override
    public void onSuccess(String filePath, String exportPath, int index) {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(exportPath))));
        // The view argument is unused by DeleteConfirmListener.onClick, so null is passed. That
        // removal is skipped if the encrypted file no longer exists.
        new DeleteConfirmListener(activity, image, this.index).onClick(null);
    }

    @Override
    public void onFailed(String filePath, int index) {
        ToastUtil.show(activity.context, "文件：" + filePath + "  解密失败", 500);
    }

    @Override
    public void onComplete() {
        // Shown from onComplete; onCancelled shows nothing.
        ToastUtil.show(activity.context, "解密完成", 500);
    }

    @Override
    public void onCancelled(int index) {
    }
}
