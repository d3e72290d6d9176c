/*
 * Bound to the covers of categories that have images; a tap passes the category name at its
 * position to the host's onCategoryChosen.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

class ClassifyCoverClickListener implements View.OnClickListener {
  final ClassifyGridAdapter adapter;
  final int position;

  ClassifyCoverClickListener(ClassifyGridAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    this.adapter.fragment.host.onCategoryChosen(this.adapter.fragment.classifyNames.get(position));
  }
}
