/*
 * Toggles selection of a whole date group in CleanPicGridAdapter, where the header sits at
 * position and its getCount() images follow it. When all of them are already in selectedImages,
 * the header and every image are deselected and removed; otherwise only the missing images are
 * added and flagged. Either way the adapter is refreshed and onImageAction gets click type 3 with
 * the selection list.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.privateclouds.models.Image;

import java.util.Iterator;

class DateSelectClickListener implements View.OnClickListener {
    final int position;
    final DateHeaderHolder holder;
    final CleanPicGridAdapter adapter;

    DateSelectClickListener(CleanPicGridAdapter adapter, int position,
                                        DateHeaderHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The header is flagged first and cleared only when the whole group turns out to be
        // selected already.
        adapter.images.get(position).setSelected(true);
        int num = 0;
        // Inclusive range after the header, e.g. a header at 10 with count 2 checks entries 11 and
        // 12.
        for (int j = position + 1; j <= position
                + adapter.images.get(position).getCount(); j++) {
            if (adapter.selectedImages.contains(adapter.images.get(j))) {
                num++;
                // Reached only once all count images have been found in selectedImages.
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
                                    // Removal compares paths, so any selected entry sharing this
                                    // path is removed.
                                    if (im.getPath().equals(
                                            adapter.images.get(i).getPath())) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    adapter.listener.onImageAction(holder.allPickView, position, 3,
                            adapter.selectedImages);
                    // Returns early so the add loop below doesn't re-select the group just
                    // cleared.
                    return;
                }
            }
        }
        // Images already in the list are skipped, so no duplicate is added and their flags are
        // left as they are.
        for (int i = position + 1; i <= position
                + adapter.images.get(position).getCount(); i++) {
            if (!adapter.selectedImages.contains(adapter.images.get(i))) {
                adapter.selectedImages.add(adapter.images.get(i));
                adapter.images.get(i).setSelected(true);
            }
        }
        adapter.notifyDataSetChanged();
        adapter.listener.onImageAction(holder.allPickView, position, 3,
                adapter.selectedImages);
    }
}
