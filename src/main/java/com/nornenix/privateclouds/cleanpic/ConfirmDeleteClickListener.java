package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import java.util.List;

/**
 * Starts the background delete on the list taken when the dialog opened.
 */
class ConfirmDeleteClickListener implements View.OnClickListener {
  final List images;
  final DeleteClickListener2 deleteListener;

  ConfirmDeleteClickListener(DeleteClickListener2 deleteClickListener2, List images) {
    this.deleteListener = deleteClickListener2;
    this.images = images;
  }

  @Override
  public void onClick(View v) {
    //从图片库中删除这些图片
    this.deleteListener.fragment.loadInBackground(this.images);
  }
}
