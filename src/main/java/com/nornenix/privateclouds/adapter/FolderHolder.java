/*
 * Holds one folder row's views for FolderAdapter and binds a Folder to them: its name, path, image
 * count and cover. Covers load through Universal Image Loader unless the cover view's tag already
 * holds the same file URI, and FolderHolderCoverListener sets that tag when a load succeeds.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Folder;

class FolderHolder {
    final FolderAdapter adapter;
    ImageView coverView;
    TextView nameText;
    TextView pathText;
    TextView sizeText;
    ImageView indicatorView;

    FolderHolder(FolderAdapter adapter, View convertView) {
        this.adapter = adapter;
        coverView = (ImageView) convertView.findViewById(R.id.cover);
        nameText = (TextView) convertView.findViewById(R.id.name);
        pathText = (TextView) convertView.findViewById(R.id.path);
        sizeText = (TextView) convertView.findViewById(R.id.size);
        indicatorView = (ImageView) convertView.findViewById(R.id.indicator);
        // Stores the holder on the row so FolderAdapter.getView can reuse it for a recycled view.
        convertView.setTag(this);
    }

    void bind(Folder folder) {
        // A null folder, as getFolder returns for row 0, leaves the views unchanged.
        if (folder == null) return;
        nameText.setText(folder.name);
        pathText.setText(folder.path);

        if (folder.images != null) {
            sizeText.setText(String.format("%d%s", folder.images.size(),
                    "张"));
        } else {
            // Shows an asterisk in place of a count when the folder has no images list.
            sizeText.setText("*张");
        }

        if (folder.cover != null) {
            // Writes the adapter's shared wrapper field rather than keeping one per holder.
            adapter.imageAware = new ImageViewAware(coverView, false);

            String oldTag = (String) coverView.getTag();
            // Skips the load when this view already shows the same cover.
            if (oldTag == null
                    || !oldTag.equals("file://" + folder.cover.getPath())) {
                ImageLoader.getInstance().displayImage(
                        "file://" + folder.cover.getPath(), adapter.imageAware,
                        new FolderHolderCoverListener(this, folder));
            }

        } else {
            // With no cover, the error image is shown and the tag cleared, so a later cover loads.
            coverView.setImageResource(R.mipmap.default_error);
            coverView.setTag(null);
        }
    }
}
