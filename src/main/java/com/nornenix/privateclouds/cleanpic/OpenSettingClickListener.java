/*
 * Accept button of the few-photos prompt: it opens SettingActivity through the fragment, which
 * must still be attached when the button is clicked.
 */
package com.nornenix.privateclouds.cleanpic;

import android.content.Intent;
import android.view.View;

import com.nornenix.privateclouds.Activity.SettingActivity;

class OpenSettingClickListener implements View.OnClickListener {
  final AlbumFragment fragment;

  OpenSettingClickListener(AlbumFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.startActivity(new Intent(this.fragment.context, SettingActivity.class));
  }
}
