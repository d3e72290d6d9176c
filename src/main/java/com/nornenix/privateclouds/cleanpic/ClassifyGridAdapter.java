/*
 * Draws one square tile per category, showing its name, the count of matching images in the chosen
 * folders, and a cover. A category's position doubles as the type code passed to
 * ImageManager.filterByType. A tile with images shows its first image and opens the category on
 * tap; an empty tile shows a fixed icon and only shows a toast.
 */
package com.nornenix.privateclouds.cleanpic;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.util.ScreenUtil;

class ClassifyGridAdapter extends BaseAdapter {
  final ClassifyFragment fragment;

  ClassifyGridAdapter(ClassifyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getCount() {
    return fragment.classifyNames.size();
  }

  @Override
  public Object getItem(final int position) {
    return fragment.classifyNames.get(position);
  }

  @Override
  public long getItemId(final int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ClassifyViewHolder viewHolder = null;
    //获取（或复用）Item布局，使用View Holder缓存Item的子元素
    int height = 0;
    Point point = ScreenUtil.getScreenSize(this.fragment.context);
    if (point.x != 0) {
      // Tile side is the screen width minus 4, split in three: a 1080 px wide screen gives (1080 -
      // 4) / 3 = 358, and a zero width leaves the side at 0.
      height = (point.x - 2 * 2) / 3;
    }
    // Sizing and view lookups happen only for new views; recycled views reuse the holder stored in
    // their tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(this.fragment.context).inflate(R.layout.item_choiccity, null);
      viewHolder = new ClassifyViewHolder();
      AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(height, height);
      viewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_city);
      viewHolder.cover = (ImageView) convertView.findViewById(R.id.iv_dir_cover);
      viewHolder.count = (TextView) convertView.findViewById(R.id.tv_photo_count);
      convertView.setLayoutParams(layoutParams);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ClassifyViewHolder) convertView.getTag();
    }

    //渲染内容布局
    viewHolder.name.setText(this.fragment.classifyNames.get(position));
    //照片数量
    int count = ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, position)).size();
    if (count > 0) {
      viewHolder.count.setText(count + "张");
      viewHolder.count.setVisibility(View.VISIBLE);
    } else {
      viewHolder.count.setVisibility(View.INVISIBLE);
    }
    // Listeners are set on every bind because a recycled view may now show another position.
    if (ImageManager.filterByType(ImageManager.filterByFolder(ImageManager.images), position).size() > 0) {
      ImageLoader.getInstance().displayImage("file://" + ImageManager.filterByType(ImageManager.filterByFolder(ImageManager.images), position)
              .get(0).getPath(), viewHolder.cover);
      viewHolder.cover.setOnClickListener(new ClassifyCoverClickListener(this, position));
    } else {
      // coverIcons is indexed by position, so it needs an entry for every category.
      viewHolder.cover.setImageResource(this.fragment.coverIcons[position]);
      viewHolder.cover.setOnClickListener(new EmptyClassifyClickListener(this, position));
    }
    return convertView;
  }
}
