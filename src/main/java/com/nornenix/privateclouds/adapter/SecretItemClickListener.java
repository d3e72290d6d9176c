/*
 * Toggles one image's selection on a tap in select mode and keeps its date header's select-all
 * flag in step. Deselecting removes every selectedImages entry with the same old path and clears
 * the nearest header above. Selecting appends the item and recomputes the header flags. It then
 * reports code 1 with the row view as anchor and redraws all rows.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.privateclouds.models.SecretImage;

import java.util.Iterator;

class SecretItemClickListener implements View.OnClickListener {
    int position;
    SecretImageHolder holder;
    final	SecretImageAdapter adapter;

    SecretItemClickListener(SecretImageAdapter adapter,int position,SecretImageHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        if (this.adapter.images.get(position).isSelected()) {
            this.adapter.images.get(position).setSelected(false);
        } else {
            this.adapter.images.get(position).setSelected(true);
        }

        if (!this.adapter.images.get(position).isSelected()) {
            Iterator<SecretImage> iterator = this.adapter.selectedImages.iterator();
            while (iterator.hasNext()) {
                SecretImage item = iterator.next();
                // Matching by old path removes all entries for the same file, even distinct
                // objects.
                if (item.getOld_path().equals(this.adapter.images.get(position).getOld_path())) {
                    iterator.remove();
                }
            }
            // 遍历日期
            for (int i = position; i >= 0; i--) {
                // The upward walk stops at the first type 3 row, the header of this item's group.
                // Clearing that header is enough, since the group can no longer be fully selected.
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
                    // With no break in the outer walk, every header at or above the position is
                    // recomputed. Each header ends selected only if all count rows below it are
                    // selected, e.g. a header at 4 with a count of 3 and row 7 unselected ends
                    // false.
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
        // selectionListener must be set. The adapter attaches this listener only when it is.
        this.adapter.selectionListener.onSelectionChanged(holder.itemView, position, 1, this.adapter.selectedImages);
        this.adapter.notifyDataSetChanged();
    }
}
