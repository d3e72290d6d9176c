/*
 * Handles a long press on a photo in ImageGridAdapter: it calls onItemLongClick, toggles the
 * photo's flag, mirrors that in selectedImages and updates header flags, then reports action 1 and
 * redraws. Returning true consumes the press, so no ordinary click follows it.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
    final ImageGridAdapter adapter;
    final ImageViewHolder holder;
    final int position;
    ImageLongClickListener(ImageGridAdapter adapter, ImageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.listener.onItemLongClick(holder.itemView, position);
        if (adapter.images.get(position).isSelected()) {
            adapter.images.get(position).setSelected(false);
        }
        else {
            adapter.images.get(position).setSelected(true);
        }

        if (!adapter.images.get(position).isSelected()) {
            // List.remove drops only the first entry equal to this image.
            adapter.selectedImages.remove(adapter.images.get(position));

            // 取消所属分组的全选状态
            for (int i = position; i >= 0; i--) {
                if (adapter.images.get(i).getType() == 3) {
                    if (adapter.images.get(i).isSelected()) {
                        adapter.images.get(i).setSelected(false);
                    }

                    break;
                }
            }
        } else {
            adapter.selectedImages.add(adapter.images.get(position));
            // 按各分组的子项重新计算分组的全选状态
            for (int i = position; i >= 0; i--) {
                if (adapter.images.get(i).getType() == 3) {
                    for (int j = i+1; j <= adapter.images.get(i).getCount()+i; j++) {
                        if (!adapter.images.get(j).isSelected()) {
                            adapter.images.get(i).setSelected(false);
                            break;
                        }else{
                            adapter.images.get(i).setSelected(true);
                        }
                    }
                }
            }
        }
        adapter.listener.onSelectionChanged(holder.itemView, position, 1, adapter.selectedImages);
        adapter.notifyDataSetChanged();

        return true;
    }
}
