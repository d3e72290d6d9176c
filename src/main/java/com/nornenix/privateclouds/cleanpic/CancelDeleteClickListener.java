/*
 * Cancel handler for the delete confirmation dialog; its onClick does nothing, so images and
 * selection stay untouched.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
  final AlbumDeleteClickListener deleteListener;

  CancelDeleteClickListener(AlbumDeleteClickListener deleteClickListener) {
    this.deleteListener = deleteClickListener;
  }

  @Override
  public void onClick(View v) {
  }
}
