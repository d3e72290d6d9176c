/*
 * Caches a category tile's name, count and cover views in the view's tag.
 */
package com.nornenix.privateclouds.cleanpic;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文件夹列表控件集合
 */

class ClassifyViewHolder {
    TextView name;
    TextView count;
    ImageView cover;
}
