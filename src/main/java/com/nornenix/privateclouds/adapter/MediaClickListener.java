/*
 * Handles a tap on a media row at the position captured when the row was bound. Outside select
 * mode it opens ImageBrowseActivity for type "gif" and NewVideoPlayer for any other type, passing
 * the path and position as extras. In select mode it toggles the item's flag and its entry in the
 * adapter's selectedImages, reports the new selection and redraws all rows.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Intent;
import android.view.View;

import com.nornenix.privateclouds.Activity.ImageBrowseActivity;
import com.nornenix.privateclouds.Activity.NewVideoPlayer;

class MediaClickListener implements View.OnClickListener {
    int position;
    final MediaAdapter adapter;

    MediaClickListener(MediaAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.selectMode) {
            if (adapter.images.get(position).getImagetype()
                    .equals("gif")) {
                Intent intent = new Intent(
                        adapter.context,
                        ImageBrowseActivity.class);
                // Only the GIF branch adds a "type" extra alongside "path" and "position".
                intent.putExtra("path", ""
                        + adapter.images.get(position).getPath());
                intent.putExtra("type", "gif");
                intent.putExtra("position", position);

                adapter.context.startActivity(intent);

            } else {
                Intent intent = new Intent(adapter.context,
                        NewVideoPlayer.class);
                intent.putExtra("path", adapter.images.get(position)
                        .getPath() + "");
                intent.putExtra("position", position);
                adapter.context.startActivity(intent);
            }
        } else {
            // The flag and the list change together so they stay matched. List.remove drops the
            // first entry equal to the item.
            if (adapter.images.get(position).isSelected()) {
                adapter.images.get(position).setSelected(
                        false);
                adapter.selectedImages.remove(adapter.images
                        .get(position));

            } else {
                adapter.images.get(position).setSelected(true);

                adapter.selectedImages.add(adapter.images
                        .get(position));
            }

            // selectionListener must be set or this call throws. The whole data set is redrawn so
            // the tag and padding update.
            adapter.selectionListener.onItemSelected(
                    position, adapter.selectedImages);
            adapter.notifyDataSetChanged();
        }
    }
}
