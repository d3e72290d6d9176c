/*
 * Toggles the pressed item's selection on a long press in either mode, updating both its flag and
 * the adapter's selectedImages list. It then calls onSelectionCleared before onItemSelected,
 * redraws all rows, and returns true so the press counts as handled.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class MediaLongClickListener implements View.OnLongClickListener {
    int position;
    final MediaAdapter adapter;

    MediaLongClickListener(MediaAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.images.get(position).isSelected()) {
            adapter.images.get(position).setSelected(false);
            adapter.selectedImages.remove(adapter.images
                    .get(position));
        } else {
            adapter.selectedImages.add(adapter.images.get(position));
            adapter.images.get(position).setSelected(true);
        }
        adapter.selectionListener.onSelectionCleared();
        adapter.selectionListener.onItemSelected(position,
                adapter.selectedImages);
        adapter.notifyDataSetChanged();
        return true;
    }
}
