/*
 * Toggles selection of a whole date group in ImageListAdapter, where the header sits at position
 * and its getCount() images follow it. If every image of the group is already in selectedImages,
 * all of them and the header are deselected; otherwise the missing images are added and flagged.
 * Either path refreshes the adapter and reports through onSelectionChanged with click type 3.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.privateclouds.models.Image;

import java.util.Iterator;

class DateGroupSelectClickListener implements View.OnClickListener {
    final int position;
    final DateGroupHolder holder;
    final ImageListAdapter adapter;

    DateGroupSelectClickListener(ImageListAdapter adapter, int position,
                              DateGroupHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The header is flagged up front and cleared again only in the all-selected branch.
        adapter.images.get(position).setSelected(true);
        int num = 0;
        // Checks the inclusive range after the header, e.g. a header at 4 with count 3 checks
        // entries 5, 6 and 7; the list must contain them.
        for (int j = position + 1; j <= position
                + adapter.images.get(position).getCount(); j++) {
            if (adapter.selectedImages.contains(adapter.images.get(j))) {
                num++;
                // num reaches the count only when every image in the group is in selectedImages,
                // so this branch means deselect all.
                if (num == adapter.images.get(position).getCount()) {
                    adapter.images.get(position).setSelected(false);
                    for (int i = position + 1; i <= position
                            + adapter.images.get(position).getCount(); i++) {

                        adapter.images.get(i).setSelected(false);

                        if (adapter.selectedImages != null) {
                            if (adapter.selectedImages.size() > 0) {
                                for (Iterator<Image> iterator = adapter.selectedImages
                                        .iterator(); iterator.hasNext(); ) {
                                    Image im = iterator.next();
                                    // Removal matches by path, so every selected entry with that
                                    // path is dropped.
                                    if (im.getPath().equals(
                                            adapter.images.get(i).getPath())) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    adapter.listener.onSelectionChanged(holder.allPickView, position, 3,
                            adapter.selectedImages);
                    // Returns so the add-all loop below doesn't re-select the group.
                    return;
                }
            }
        }
        // Only images not already in the list are added and flagged, so this path adds no
        // duplicates.
        for (int i = position + 1; i <= position
                + adapter.images.get(position).getCount(); i++) {
            if (!adapter.selectedImages.contains(adapter.images.get(i))) {
                adapter.selectedImages.add(adapter.images.get(i));
                adapter.images.get(i).setSelected(true);
            }
        }
        adapter.notifyDataSetChanged();
        adapter.listener.onSelectionChanged(holder.allPickView, position, 3,
                adapter.selectedImages);
    }
}
