/*
 * Main-thread end of the lock and delete workers. Lock start and done open and close a
 * ProgressDialog and flip the lock label. Delete start and progress drive ProgressDialogHelper.
 * Delete done leaves selection mode, reloads the grid and updates the activity.
 */
package com.nornenix.privateclouds.cleanpic;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nornenix.privateclouds.Activity.AlbumMainActivity;
import com.nornenix.privateclouds.util.ToastUtil;

/**
 * Applies worker progress to views and dialogs on the Handler's thread. The cases are the
 * fragment's message fields.
 */
class VideoMessageHandler implements Handler.Callback {
    final VideoListFragment fragment;

    VideoMessageHandler(VideoListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case VideoListFragment.MSG_LOCK_START:
                // Lock start comes only from VideoLockRunnable, that is, for more than 200 items.
                ToastUtil.showToastWithDuration(fragment.context, fragment.lockText.getText() + "视频数量过多，请稍后", 500);
                fragment.progressDialog = ProgressDialog.show(fragment.context, fragment.lockText.getText() + "视频数量过多", "正在" + fragment.lockText.getText() + "中，请稍后", false, true);
                fragment.progressDialog.setCanceledOnTouchOutside(false);
                fragment.progressDialog.show();
                break;
            case VideoListFragment.MSG_LOCK_DONE:
                // progressDialog was set by the lock start message, which the worker posts earlier
                // to the same queue.
                fragment.progressDialog.dismiss();
                fragment.videoAdapter.refresh();
                if(fragment.lockText.getText().equals("解锁")){
                    fragment.lockText.setText("锁定");
                }else {
                    fragment.lockText.setText("解锁");
                }
                ToastUtil.showToastWithDuration(fragment.context, fragment.lockText.getText() + "完毕", 500);
                break;
            case VideoListFragment.MSG_DELETE_DONE:
                // Done arrives after the last file and also on cancel, so the same reset covers
                // both cases.
                fragment.displayedImages.clear();
                fragment.titleLayout.setVisibility(View.INVISIBLE);
                fragment.videoAdapter.setSelectMode(false);
                fragment.videoAdapter.setAllSelected(false);
                fragment.reloadImages();
                ((AlbumMainActivity) fragment.context).updateUploadBanner();
                fragment.activity.onChecked(false);
                if (fragment.loadingDialog != null)
                    fragment.loadingDialog.dismiss();
                break;
            case VideoListFragment.MSG_DELETE_START:
                // CancelDeleteListener is the dialog's cancel action; it sets the flag the worker
                // checks before each file.
                fragment.loadingDialog.show(fragment.context, "正在删除" + fragment.displayedImages.size() + "个文件", new CancelDeleteListener(this));
                break;
            case VideoListFragment.MSG_DELETE_PROGRESS:
                // arg1 is zero-based and shown 1-based, so arg1 0 with 5 selected reads 1/5.
                fragment.loadingDialog.setTip("正在删除第" + (msg.arg1+1) + "/" + fragment.displayedImages.size() + "个文件");
                break;
            default:
                break;
        }
        return false;
    }
}
