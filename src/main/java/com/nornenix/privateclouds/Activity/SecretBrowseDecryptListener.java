/*
 * Export callbacks for decrypting one image in the secret viewer. Failures and completion each
 * show a toast with fixed text, and cancellation is ignored. A success updates the media store,
 * the secret repository and the viewer's image list.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.net.Uri;

import com.nornenix.privateclouds.encryptor.ExportListener;
import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.ToastUtil;

import java.io.File;

class SecretBrowseDecryptListener implements ExportListener
{
    SecretBrowseDecryptListener(SecretBrowseActivity secretBrowseActivity)
    {
        activity = secretBrowseActivity;
        // The image is taken from the pager's current page at construction. If the user pages on
        // during the export, removal still targets the image that was shown when the decrypt
        // began.
        image = activity.images.get(activity.photoPager.getCurrentItem());
    }

    @Override
    public void onCancelled(int index)
    {
    }

    @Override
    public void onComplete()
    {
        ToastUtil.showToastWithDuration(activity.context, "\u89E3\u5BC6\u5B8C\u6210", 500);
    }

    @Override
    public void onFailed(String filePath, int index)
    {
        // The failure toast puts the failing file's path between two fixed pieces of text.
        ToastUtil.showToastWithDuration(activity.context, (new StringBuilder()).append("\u6587\u4EF6\uFF1A").append(filePath).append("  \u89E3\u5BC6\u5931\u8D25").toString(), 500);
    }

    @Override
    public void onSuccess(String filePath, String exportPath, int index)
    {
        // exportPath is the decrypted file's path. It is scanned so other apps see it, then its
        // record is removed from the secret repository and the image it was exported from leaves
        // the viewer.
        File file = new File(exportPath);
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        // The repository record is looked up by the decrypted file's path and deleted through the
        // same singleton instance.
        SecretImageRepository.getInstance(activity.context).delete(SecretImageRepository.getInstance(activity.context).findByPath(exportPath));
        // indexOf finds the image's position at the moment of success, so earlier removals from
        // the list do not shift the target.
        activity.deleteImage(image, activity.images.indexOf(image));
    }

    final SecretBrowseActivity activity;
    final SecretImage image;
}
