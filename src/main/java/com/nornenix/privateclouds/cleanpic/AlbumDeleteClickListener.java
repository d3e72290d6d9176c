/*
 * Handles the delete button of the album screen: it refuses while an upload is running, and
 * otherwise asks for confirmation, passing the confirm and cancel handlers to DialogHelper.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.DialogHelper;

import java.util.ArrayList;
import java.util.List;

class AlbumDeleteClickListener implements View.OnClickListener {
  final AlbumFragment fragment;

  AlbumDeleteClickListener(AlbumFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (ConnectManage.getInstance(fragment.context.getApplicationContext()).isSendFile()) {
      ToastUtil.showToastWithDuration(this.fragment.context, "当前正在上传图片，稍后再试...", 1000);
    } else {
      // Copies the selection now, so a confirmed delete acts on the images that were selected when
      // the dialog opened.
      List<Image> images = new ArrayList<>();
      images.addAll(this.fragment.selectedImages);
      DialogHelper dialogHelper = new DialogHelper();
      dialogHelper.showDialog(this.fragment.context,
              "是否删除" + images.size() + "张照片",
              "温馨提示",
              new ConfirmDeleteClickListener(this, images),
              new CancelDeleteClickListener(this));
      // This runs as soon as the dialog is shown, before the user answers.
      this.fragment.host.onPhotoSelectionChanged(false);
    }
  }
}
