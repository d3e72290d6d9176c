/*
 * Decline button of the few-photos prompt; it does nothing, and the time the prompt was shown is
 * already saved.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

class NoopDialogClickListener implements View.OnClickListener {
  final AlbumFragment fragment;

  NoopDialogClickListener(AlbumFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
  }
}
