/*
 * Receives per-file export events while secret images are decrypted back out. Each success updates
 * the progress tip, deletes the secret record found by its export path, deletes the file at
 * filePath, and asks the media scanner to index the restored file. Completion and cancel both
 * reload the image list and bottom bar.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.net.Uri;

import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.ExportListener;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

class SecretDecryptCallback implements ExportListener
{
    final AlbumSecretActivity activity ;
    /**
     * Used only for its size, which is the total shown in the progress tip.
     */
    final List<HashMap<String, String>> files ;

    SecretDecryptCallback(AlbumSecretActivity activity, List<HashMap<String, String>> files)
    {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onCancelled(int count)
    {
        // count is the number of files decrypted before the cancel.
        ToastUtil.showToastWithDuration(this.activity.context, "解密取消,本次共解密照片" + count + "张", 500);
        this.activity.reloadImages();
        this.activity.refreshBottomBar();

    }

    @Override
    public void onComplete()
    {
        // The progress dialog is dismissed here on completion, before the list is reloaded.
        this.activity.progressDialog.dismiss();
        this.activity.reloadImages();
        this.activity.refreshBottomBar();

    }

    @Override
    public void onFailed(String filePath , int index)
    {
        // A failure only shows a toast; the record and files stay as they are.
        ToastUtil.showToastWithDuration(this.activity.context, "文件：" + filePath + "  解密失败", 500);

    }

    @Override
    public void onSuccess(String filePath, String exportPath, int index)
    {
        // index is zero-based, e.g. 0 with 3 images shows "正在解密第1张(共3)张".
        this.activity.progressDialog.setTip("正在解密第" + (index + 1) + "张(共" + this.files.size() + ")张");
        // The record is looked up by exportPath, the restored path, and removed before the file at
        // filePath is deleted.
        SecretImage img = SecretImageRepository.getInstance(this.activity.context).findByPath(exportPath);
        SecretImageRepository.getInstance(this.activity.context).delete(img);

        File file = new File(exportPath);
        StorageUtil.deleteRecursively(new File(filePath));
        // MEDIA_SCANNER_SCAN_FILE with the file Uri makes the media store index the restored file.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
        this.activity.sendBroadcast(intent);
    }
}
