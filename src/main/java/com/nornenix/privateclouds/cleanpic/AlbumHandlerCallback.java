/*
 * Runs on the fragment's handler thread and turns messages from the lock and delete workers into
 * UI changes. It shows a progress dialog for locking, a progress overlay with a live counter for
 * deleting, and a full reload of the list once the work ends.
 */
package com.nornenix.privateclouds.cleanpic;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nornenix.privateclouds.Activity.AlbumMainActivity;
import com.nornenix.privateclouds.util.ToastUtil;

class AlbumHandlerCallback implements Handler.Callback {
  final AlbumFragment fragment;

  AlbumHandlerCallback(AlbumFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case AlbumFragment.MSG_LOCK_START://照片数量过多
        // The current text of lockText serves as the verb in these messages.
        ToastUtil.showToastWithDuration(this.fragment.context, fragment.lockText.getText() + "照片数量过多，请稍后", 500);
        // The dialog can be cancelled with back but not by a touch outside it, since
        // setCanceledOnTouchOutside(false) follows.
        this.fragment.progressDialog = ProgressDialog.show(this.fragment.context,
                fragment.lockText.getText() + "照片数量过多",
                "正在" + fragment.lockText.getText() + "中，请稍后",
                false, true);
        this.fragment.progressDialog.setCanceledOnTouchOutside(false);
        this.fragment.progressDialog.show();
        break;
      case AlbumFragment.MSG_LOCK_DONE://处理完毕
        // Needs an earlier MSG_LOCK_START, which created progressDialog; otherwise progressDialog
        // is still null.
        this.fragment.progressDialog.dismiss();
        this.fragment.adapter.refreshItems();
        ToastUtil.showToastWithDuration(this.fragment.context, fragment.lockText.getText() + "完毕", 500);
        break;
      case AlbumFragment.MSG_REFRESH://重新加载列表
        // The selection is cleared before reloading; the host is then told nothing is selected,
        // and after that the bar state is settled from selectedImages.
        this.fragment.selectedImages.clear();//清空之前的选择
        this.fragment.reloadData();
        this.fragment.setupRecycler();
        this.fragment.adapter.clearSelected();//清空勾选态
        this.fragment.adapter.deselectAll();//设置为未选择
        this.fragment.adapter.refreshItems();//刷新Rv
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        ((AlbumMainActivity) this.fragment.context).updateUploadBanner();
        this.fragment.host.onPhotoSelectionChanged(false);
        if (this.fragment.selectedImages.size() > 0) {//有选中的照片
          this.fragment.selectBar.setVisibility(View.VISIBLE);
          this.fragment.host.onPhotoSelectionChanged(true);
        } else {
          this.fragment.selectBar.setVisibility(View.INVISIBLE);
          this.fragment.adapter.setSelectMode(false);//关闭操作栏
          this.fragment.host.onPhotoSelectionChanged(false);
        }
        if (this.fragment.progressOverlay != null) {
          this.fragment.progressOverlay.dismiss();
        }
        break;
      case AlbumFragment.MSG_DELETE_START://开始删除
        this.fragment.progressOverlay.show(this.fragment.context,
                "正在删除" + this.fragment.selectedImages.size() + "张图片",
                new CancelFlagClickListener(this));
        break;
      case AlbumFragment.MSG_DELETE_PROGRESS://删除进度
        // arg1 is the zero-based index of the image being deleted; arg1 of 0 with 5 selected reads
        // 1/5.
        this.fragment.progressOverlay.setTip("正在删除第" + (msg.arg1 + 1) + "/" + this.fragment.selectedImages.size() + "张图片");
        break;
      default:
        break;
    }
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}
