/*
 * Turns the album selection into filePath/exportPath pairs and hands them to EncryptManager, which
 * reports back through the ExportListener methods below. Each success drops one image from the
 * album, and either onComplete or onCancelled closes the progress dialog and reloads the album and
 * its selection state.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.EncryptManager;
import com.nornenix.privateclouds.encryptor.ExportListener;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Decrypts the selected images back to their original paths, with progress and cancel; each
 * restored file leaves the album and is handed to the media scanner.
 */
class AlbumExportConfirmListener implements View.OnClickListener, ExportListener {
    final AlbumSecretActivity activity;
    /**
     * Rebuilt on each click. onSuccess also reads its size as the total shown in the progress tip.
     */
    final List<HashMap<String, String>> files = new ArrayList<>();

    AlbumExportConfirmListener(AlbumSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Cleared so a second confirm does not export the previous selection again.
        files.clear();
        for (int i = 0; i < activity.selectedImages.size(); i++) {
            HashMap<String, String> file = new HashMap<>();
            file.put("filePath", activity.selectedImages.get(i).getNew_paht());
            file.put("exportPath", activity.selectedImages.get(i).getOld_path());
            files.add(file);
        }
        // The progress dialog and its cancel button only appear for a non-empty selection, but
        // exportFiles is called even when the list is empty.
        if (files.size() > 0) {
            activity.progressDialog.show(activity.context, "正在解密" + files.size() + "张照片", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks the shared manager to stop the running export.
                    EncryptManager.getInstance().cancelExport();
                }
            });
        }
        EncryptManager.getInstance().exportFiles(files, this);
    }

    @Override
    public void onSuccess(String filePath, String exportPath, int index) {
        // index is zero-based, so index 2 of 5 files shows as the 3rd of 5.
        activity.progressDialog.setTip("正在解密第" + (index + 1) + "张(共" + files.size() + ")张");
        // The record is looked up by the original path, which is where the file has just been
        // restored.
        SecretImageRepository.getInstance(activity.context).delete(SecretImageRepository.getInstance(activity.context).findByPath(exportPath));
        // The encrypted copy is removed only on success, so a file that fails to decrypt keeps its
        // encrypted copy.
        StorageUtil.deleteRecursively(new File(filePath));
        // Asks the media scanner to index the restored file at its original path.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(exportPath))));
    }

    @Override
    public void onFailed(String filePath, int index) {
        ToastUtil.show(activity.context, "文件：" + filePath + "  解密失败", 500);
    }

    @Override
    public void onComplete() {
        activity.progressDialog.dismiss();
        activity.loadImages();
        activity.updateSelectionUi();
    }

    @Override
    public void onCancelled(int index) {
        activity.progressDialog.dismiss();
        // The index passed to onCancelled is shown as the number of photos decrypted before the
        // cancel.
        ToastUtil.show(activity.context, "解密取消,本次共解密照片" + index + "张", 500);
        activity.loadImages();
        activity.updateSelectionUi();
    }
}
