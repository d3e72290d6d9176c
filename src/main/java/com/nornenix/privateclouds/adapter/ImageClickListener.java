/*
 * Toggles one image's selection in CleanPicGridAdapter and keeps selectedImages and the enclosing
 * date header's flag consistent with it. Selecting adds the image and re-checks whether the whole
 * group is now selected; deselecting removes the image by path and clears the header flag. The
 * listener is then told with click type 1, and the adapter is refreshed.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.privateclouds.models.Image;

import java.util.Iterator;

class ImageClickListener implements View.OnClickListener {
    final int position;
    final ImageItemHolder holder;
    final CleanPicGridAdapter adapter;

    ImageClickListener(CleanPicGridAdapter adapter, int position, ImageItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Flips the flag; the branch below reads the new value.
        if (adapter.images.get(position).isSelected()) {
            adapter.images.get(position).setSelected(false);
        } else {
            adapter.images.get(position).setSelected(true);
        }

        if (adapter.images.get(position).isSelected()) {
            // Added without a presence check, so the flag must match membership for the list to
            // stay free of duplicates.
            adapter.selectedImages.add(adapter.images.get(position));
            int itemPos = position;
            // Walks back to the nearest type 3 header, e.g. an image at 7 under a header at 4
            // stops at 4; with no header above, itemPos ends at -1 and the header is left alone.
            while (itemPos >= 0
                    && (adapter.images.get(itemPos)).getType() != 3) {
                itemPos--;
            }

            if (itemPos >= 0) {
                // The header ends selected only if every image in its group is selected; the first
                // unselected one clears it and stops, e.g. header 4 with count 3 checks 5, 6 and
                // 7.
                for (int start = itemPos + 1; start <= itemPos
                        + adapter.images.get(itemPos).getCount(); start++) {
                    if (!adapter.images.get(start).isSelected()) {
                        adapter.images.get(itemPos).setSelected(false);
                        break;
                    }
                    adapter.images.get(itemPos).setSelected(true);
                }
            }

        } else { // 不被选中
            Image image = adapter.images.get(position);
            if (adapter.selectedImages != null) {
                if (adapter.selectedImages.size() > 0) {
                    for (Iterator<Image> iterator = adapter.selectedImages
                            .iterator(); iterator.hasNext(); ) {
                        Image im = iterator.next();
                        // Matches by path, so every selected entry with this path is removed.
                        if (im.getPath().equals(image.getPath())) {
                            iterator.remove();
                        }
                    }
                }
            }
            int itemPos = position;
            while (itemPos >= 0
                    && adapter.images.get(itemPos)
                    .getType() != 3) {
                itemPos--;
            }
            // Deselecting any one image clears its header's select-all flag.
            if (itemPos >= 0 && adapter.images.get(itemPos)
                    .isSelected()) {

                adapter.images.get(itemPos)
                        .setSelected(false);
            }
        }
        // The listener is told before notifyDataSetChanged() runs. click_type 1 marks a single-image click.
        adapter.listener.onImageAction(holder.itemView, position, 1,
                adapter.selectedImages);
        adapter.notifyDataSetChanged();
    }
}
