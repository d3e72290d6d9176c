/*
 * Holds the name, count and cover views of one CityGridAdapter item, together with that adapter.
 */
package com.nornenix.privateclouds.cleanpic;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文件夹列表控件集合
 */

class CityHolder {
  TextView nameText;
  TextView countText;
  ImageView cover;
  final CityGridAdapter adapter;

  CityHolder(CityGridAdapter adapter) {
    this.adapter = adapter;
  }
}
