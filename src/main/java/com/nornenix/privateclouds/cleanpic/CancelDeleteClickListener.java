package com.nornenix.privateclouds.cleanpic;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
  final DeleteClickListener2 deleteListener;

  CancelDeleteClickListener(DeleteClickListener2 deleteClickListener2) {
    this.deleteListener = deleteClickListener2;
  }

  /**
   * Cancelling takes no action; the selection is left as is.
   */
  @Override
  public void onClick(View v) {
  }
}
