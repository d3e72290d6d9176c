/*
 * Click handler bound to one row of ImageListAdapter's flat images list. It toggles that entry's
 * selected flag and updates adapter.selectedImages. After a select, it walks back to the nearest
 * type-3 header and marks the header selected only if all of that header's getCount() following
 * rows are selected; after a deselect, it removes the matching entries and clears that header. It
 * then reports to adapter.listener and redraws every row.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.privateclouds.models.Image;

import java.util.Iterator;

/**
 * Tap toggle for a date-grouped image list; keeps group headers (type 3) in step with their rows.
 */
class AlbumItemClickListener implements View.OnClickListener {
    AlbumItemHolder holder;
    int position;
    final	ImageListAdapter adapter;

    AlbumItemClickListener(ImageListAdapter adapter,int position, AlbumItemHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The first block flips the flag; the second acts on the new value.
        if (adapter.images.get(position).isSelected()) {
            adapter.images.get(position).setSelected(false);
        } else {
            adapter.images.get(position).setSelected(true);
        }
        if (adapter.images.get(position).isSelected()) {
            // Added without a duplicate check; the deselect path below removes duplicates by path.
            adapter.selectedImages.add(adapter.images
                    .get(position));
            // 遍历日期
            for (int i = position; i >= 0; i--) {
                // The first header found walking backwards is the group that owns this row.
                if (adapter.images.get(i).getType() == 3) {
                    // For example, a header at 4 with count 3 checks rows 5 to 7. The first
                    // unselected row clears the header and stops; if all are selected, the header
                    // ends up selected.
                    for (int j = i + 1; j <= i + adapter.images.get(i).getCount(); j++) {
                        if (!adapter.images.get(j).isSelected()) {
                            adapter.images.get(i).setSelected(false);
                            break;
                        }
                        adapter.images.get(i).setSelected(true);
                    }

                    break;
                }

            }
        } else {

            Image image = adapter.images
                    .get(position);

            // Removes every entry with the same path, so duplicates go too.
            if (adapter.selectedImages != null) {
                if (adapter.selectedImages.size() > 0) {
                    Iterator<Image> iterator = adapter.selectedImages
                            .iterator();
                    while (iterator.hasNext()) {

                        Image item = iterator.next();
                        if (item.getPath().equals(image.getPath())) {
                            iterator.remove();
                        }
                    }
                }
            }
            // 遍历日期
            for (int i = position; i >= 0; i--) {
                // Any deselected row means its group is no longer fully selected.
                if (adapter.images.get(i).getType() == 3) {
                    if (adapter.images.get(i).isSelected()) {
                        adapter.images.get(i).setSelected(false);
                    }

                    break;
                }

            }

        }
        // Reported with action 1 after the list and flags have changed.
        adapter.listener.onSelectionChanged(holder.itemView,position,
                1, adapter.selectedImages);
        // A full refresh redraws both the clicked row and its header, whose flag may also have
        // changed.
        adapter.notifyDataSetChanged();
    }
}
