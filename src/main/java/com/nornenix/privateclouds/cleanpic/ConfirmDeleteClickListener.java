/*
 * Confirm handler of the delete dialog: it keeps the snapshot taken when the dialog opened and, on
 * click, hands it to AlbumFragment.loadInBackground, which runs DeleteRunnable on a new thread.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import com.nornenix.privateclouds.models.Image;

import java.util.List;

class ConfirmDeleteClickListener implements View.OnClickListener {
  final List<Image> images;
  final AlbumDeleteClickListener deleteListener;

  ConfirmDeleteClickListener(AlbumDeleteClickListener deleteClickListener, List<Image> images) {
    this.deleteListener = deleteClickListener;
    this.images = images;
  }

  @Override
  public void onClick(View v) {
    //从图片库中删除这些图片
    this.deleteListener.fragment.loadInBackground(this.images);
  }
}
