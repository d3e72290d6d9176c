/*
 * Toggles a whole date group in ImageGridAdapter when its header's select-all icon is tapped. The
 * header at position is followed by getCount() photo rows, so a header at 4 with count 3 owns
 * positions 5, 6 and 7. It updates both each Image's flag and the adapter's shared selectedImages
 * list, redraws, and reports action 3 to the listener.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class GroupSelectClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;
    final GroupViewHolder holder;
    GroupSelectClickListener(ImageGridAdapter adapter, int position, GroupViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int selectedCount = 0;
        // The header is marked selected up front; the full-group branch below clears it again.
        adapter.images.get(position).setSelected(true);
        for (int i = position + 1; i <= position + adapter.images.get(position).getCount(); i++) {
            // selectedCount only grows on matches, so it reaches the group count, e.g. 3 of 3,
            // only when every child is already selected.
            if (adapter.selectedImages.contains(adapter.images.get(i))) {
                selectedCount++;
                // 该组已全选时取消整组选择
                if (selectedCount ==  adapter.images.get(position).getCount()) {
                    adapter.images.get(position).setSelected(false);

                    for (int k = position+1; k <= position + adapter.images.get(position).getCount(); k++) {
                        adapter.images.get(k).setSelected(false);
                        adapter.selectedImages.remove(adapter.images.get(k));
                    }

                    adapter.notifyDataSetChanged();
                    adapter.listener.onSelectionChanged(
                            holder.selectAllIcon, position, 3, adapter.selectedImages);
                    return;
                }
            }
        }

        // Otherwise only children not yet in the list are added, so none appears twice.
        for (int i = position + 1; i <= position + adapter.images.get(position).getCount(); i++) {
            if (!adapter.selectedImages.contains(adapter.images.get(i))) {
                adapter.selectedImages.add(adapter.images.get(i));
                adapter.images.get(i).setSelected(true);
            }
        }

        adapter.notifyDataSetChanged();
        adapter.listener.onSelectionChanged(
                holder.selectAllIcon, position, 3, adapter.selectedImages);
    }
}
