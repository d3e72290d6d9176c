/*
 * Cancel button of the delete progress overlay: it reaches the fragment through the callback and
 * sets cancelRequested.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

class CancelFlagClickListener implements View.OnClickListener {
  final AlbumHandlerCallback callback;

  CancelFlagClickListener(AlbumHandlerCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    this.callback.fragment.cancelRequested = true;
  }
}
