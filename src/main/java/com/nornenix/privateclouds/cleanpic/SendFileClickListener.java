/*
 * Uploads the current selection over the computer connection, but only when connected and with no
 * upload running, and keeps the screen on afterwards.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;
import android.view.WindowManager;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.Activity.AlbumMainActivity;
import com.nornenix.privateclouds.util.ToastUtil;

class SendFileClickListener implements View.OnClickListener {
  final AlbumFragment fragment;

  SendFileClickListener(AlbumFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // The connection check comes first, so a disconnected device gets that message even during an
    // upload.
    if (!ConnectManage.getInstance(fragment.context.getApplicationContext()).isConnecting()) {
      ToastUtil.showToastWithDuration(this.fragment.context, "当前未连接电脑，请稍后再试...", 1000);
    } else {
      if (ConnectManage.getInstance(fragment.context.getApplicationContext()).isSendFile()) {
        ToastUtil.showToastWithDuration(this.fragment.context, "当前正在上传图片，稍后再试...", 1000);
      } else {
        // Passes the live selectedImages list with the activity's sendFilesListener; the activity
        // must be attached and must be an AlbumMainActivity.
        ConnectManage.getInstance(fragment.getActivity().getApplicationContext()).sendFile(fragment.selectedImages, ((AlbumMainActivity) fragment.getActivity()).sendFilesListener);
        // The screen stays on once the upload starts.
        fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }
    }
  }
}
