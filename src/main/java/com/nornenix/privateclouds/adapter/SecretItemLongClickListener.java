/*
 * Handles a long press on an image row. It first notifies onItemLongClick, then toggles the item
 * as a tap in select mode does, updating its flag, selectedImages and the header's select-all
 * flag. It then reports code 1 and redraws. Unlike the tap handler, it removes a deselected item
 * by list equality, so only the first equal entry is dropped. It returns true so the press is
 * treated as handled.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class SecretItemLongClickListener implements View.OnLongClickListener {
    SecretImageHolder holder;
    int position;
    final	SecretImageAdapter adapter;

    SecretItemLongClickListener(SecretImageAdapter adapter,SecretImageHolder holder,int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // This runs before the toggle, so the listener sees the item's selection as it was before
        // this press.
        this.adapter.selectionListener.onItemLongClick(holder.itemView, position);
        if (this.adapter.images.get(position).isSelected()) {
            this.adapter.images.get(position).setSelected(false);
        } else {
            this.adapter.images.get(position).setSelected(true);
        }
        if (!this.adapter.images.get(position).isSelected()) {
            this.adapter.selectedImages.remove(this.adapter.images.get(position));
            // 遍历日期
            for (int i = position; i >= 0; i--) {
                // The nearest header above is the item's group header. It is cleared because the
                // group is no longer fully selected.
                if (this.adapter.images.get(i).getType() == 3) {
                    if (this.adapter.images.get(i).isSelected()) {
                        this.adapter.images.get(i).setSelected(false);
                    }
                    break;
                }
            }
        } else {
            this.adapter.selectedImages.add(this.adapter.images.get(position));
            // 遍历日期
            for (int i = position; i >= 0; i--) {
                if (this.adapter.images.get(i).getType() == 3) {
                    // Every header at or above the position is recomputed. It stays selected only
                    // while none of its count rows is unselected.
                    for (int j = i + 1; j <= i + this.adapter.images.get(i).getCount(); j++) {
                        if (!this.adapter.images.get(j).isSelected()) {
                            this.adapter.images.get(i).setSelected(false);
                            break;
                        }
                        this.adapter.images.get(i).setSelected(true);
                    }
                }
            }
        }
        this.adapter.selectionListener.onSelectionChanged(holder.itemView, position, 1, this.adapter.selectedImages);
        this.adapter.notifyDataSetChanged();
        return true;
    }

}
