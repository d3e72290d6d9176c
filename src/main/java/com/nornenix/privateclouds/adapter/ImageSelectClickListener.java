/*
 * Toggles one photo's selection when it is tapped in select mode in ImageGridAdapter, keeping the
 * Image flag, selectedImages and the group header flags in step, then reports action 1 and
 * redraws. The steps match a long press, except that no onItemLongClick is sent and removal
 * matches by path.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.privateclouds.models.Image;

import java.util.Iterator;

class ImageSelectClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final ImageViewHolder holder;
    final int position;
    ImageSelectClickListener(ImageGridAdapter adapter, int position, ImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.images.get(position).isSelected()) {
            adapter.images.get(position).setSelected(false);
        }
        else {
            adapter.images.get(position).setSelected(true);
        }

        if (!adapter.images.get(position).isSelected()) {
            // Removal compares file paths through an iterator, so every entry with this path goes,
            // even a distinct Image object; iterator.remove avoids a
            // ConcurrentModificationException.
            Iterator<Image> iterator = adapter.selectedImages.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getPath().equals(adapter.images.get(position).getPath())) {
                    iterator.remove();
                }

            }

            // 取消所属分组的全选状态
            for (int i = position; i >= 0; i--) {
                // The first type 3 entry found walking back is the photo's own header.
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
                    // Children of header i are i+1 through i+count; e.g. a header at 4 with count
                    // 2 checks 5 and 6 and ends selected only if both are.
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
    }
}
