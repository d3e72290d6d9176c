/*
 * Mirrors the adapter's selection into AlbumAddSecretActivity.selectedImages, keeping only
 * TYPE_NORMAL entries, then switches the title and the cancel button between the selected count
 * and the prompt.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

import com.nornenix.privateclouds.adapter.ImageItemListener;
import com.nornenix.privateclouds.models.Image;

import java.util.List;

/**
 * Rebuilds the selection from the photos (type 1) the adapter reports and shows the count in the
 * title.
 */
class ImageSelectListener implements ImageItemListener {
    final AlbumAddSecretActivity activity;

    ImageSelectListener(AlbumAddSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(View view, int position, int action, List<Image> selectedImages) {
        // The list is rebuilt from scratch on every callback, so it always equals the adapter's
        // list minus its non-photo entries.
        activity.selectedImages.clear();
        for (int i = 0; i < selectedImages.size(); i++) {
            if (selectedImages.get(i).getType() == AlbumAddSecretActivity.TYPE_NORMAL) {
                activity.selectedImages.add(selectedImages.get(i));
            }
        }
        // For example, three photos give "已选3张" with cancel shown; none restores the prompt and
        // hides cancel.
        if (activity.selectedImages.size() > 0) {
            activity.titleView.setText("已选" + activity.selectedImages.size() + "张");
            activity.cancelButton.setVisibility(View.VISIBLE);
        } else {
            activity.titleView.setText("选择要加密照片");
            activity.cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
