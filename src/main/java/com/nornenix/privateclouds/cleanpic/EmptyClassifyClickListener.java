/*
 * Bound to the covers of categories without images; a tap only shows a short toast naming that
 * category, taken from classifyNames at the same position.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import com.nornenix.privateclouds.util.ToastUtil;

class EmptyClassifyClickListener implements View.OnClickListener {
  final ClassifyGridAdapter adapter;
  final int position;

  EmptyClassifyClickListener(ClassifyGridAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    ToastUtil.showToastWithDuration(this.adapter.fragment.context, "“" + this.adapter.fragment.classifyNames.get(position) + "”分类下暂无照片", 300);
  }
}
