/*
 * Holds one row of ImagePickerAdapter: the constructor finds the image view and stores the holder
 * as the row's tag, and bindImage loads the photo file through Glide, scaled to a square of the
 * owner's thumbnailSize.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Image;

import java.io.File;

class ImagePickerHolder {
    final ImagePickerAdapter owner;
    ImageView image;

    ImagePickerHolder(ImagePickerAdapter owner, View view) {
        this.owner = owner;
        this.image = (ImageView) view.findViewById(R.id.image);
        view.setTag(this);
    }

    void bindImage(final Image item) {
        // A null item leaves the view with whatever it showed last.
        if (null != item) {
            File imgFile = new File(item.getPath());
            // A missing file gets the error image at once rather than going through a load.
            if (imgFile.exists()) {
                Glide.with(owner.context)
                        .load(imgFile)
                        .override(owner.thumbnailSize, owner.thumbnailSize)
                        .placeholder(R.mipmap.default_error).centerCrop().into(image);
            } else {
                image.setImageResource(R.mipmap.default_error);
            }
        }
    }
}
