package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import com.nornenix.privateclouds.adapter.OnImageActionListener;
import com.nornenix.privateclouds.models.Image;

import java.util.List;

/**
 * Rebuilds CleanPicFragment's selection from the adapter's list after an image (1) or group (3)
 * click. Only type-1 items are added, so headers never enter selectedImages.
 */
class AdapterClickListener implements OnImageActionListener {
    final CleanPicFragment fragment;

    AdapterClickListener(CleanPicFragment cleanPicFragment) {
        fragment = cleanPicFragment;
    }

    @Override
    public void onImageAction(View view, int position, int click_type, List<Image> selectImages) {
        fragment.selectedImages.clear();
        for (Image image : selectImages) {
            if (image.getType() == CleanPicFragment.ITEM_TYPE_IMAGE) {
                fragment.selectedImages.add(image);
            }
        }
    }
}
