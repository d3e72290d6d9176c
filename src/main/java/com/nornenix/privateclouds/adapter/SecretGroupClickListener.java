/*
 * Toggles selection for a whole date group when its select-all icon is tapped. The header sits at
 * position and its getCount() items follow it, so a header at 4 with a count of 3 covers rows 5 to
 * 7. If every group item is already in selectedImages, the header and its items are deselected.
 * Otherwise the missing items are added and selected, and the header stays selected. Either way it
 * redraws and reports code 3 with the select-all icon as anchor.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class SecretGroupClickListener implements View.OnClickListener {
    int position;
    SecretDateHolder holder;
    final	SecretImageAdapter adapter;

    SecretGroupClickListener(SecretImageAdapter adapter,int position,SecretDateHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {

            // 遍历所有元素，判断是否全部选择
            int count = 0;
            // The header is marked selected up front and reset to false only when the group turns
            // out to be fully selected already.
            this.adapter.images.get(position).setSelected(true);
            for (int i = position + 1; i <= position
                    + this.adapter.images.get(position).getCount(); i++) {
                if (this.adapter.selectedImages.contains(this.adapter.images.get(i))) {
                    count++;
                    // count reaches the group size only when every item was found, e.g. on the
                    // third hit for a count of 3.
                    if (count == this.adapter.images.get(
                            position).getCount()) {
                        this.adapter.images.get(position).setSelected(false);
                        for (int d = position + 1; d <= position
                                + this.adapter.images.get(position).getCount(); d++) {
                            this.adapter.images.get(d).setSelected(false);
                            this.adapter.selectedImages.remove(this.adapter.images.get(d));
                        }
                        	this.adapter.notifyDataSetChanged();
                        this.adapter.selectionListener.onSelectionChanged(holder.selectAllView,position, 3, this.adapter.selectedImages);
                        return;
                    }
                }
            }

            // Reached when at least one item was missing. Items already in the list are skipped so
            // none is added twice.
            for (int i = position + 1; i <= position
                    + this.adapter.images.get(position).getCount(); i++) {
                if (!this.adapter.selectedImages.contains(this.adapter.images.get(i))) {
                    this.adapter.selectedImages.add(this.adapter.images
                            .get(i));
                    this.adapter.images.get(i).setSelected(true);
                }
            }

        	this.adapter.notifyDataSetChanged();
        this.adapter.selectionListener.onSelectionChanged(holder.selectAllView,position, 3, this.adapter.selectedImages);
    }
}
