/*
 * Keeps the fragment in step with the adapter's selection. It copies the selected items, shows or
 * hides the title bar, tells the activity whether anything is checked, and sets the lock button.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.MediaSelectionListener;
import com.nornenix.privateclouds.models.Image;

import java.util.List;

class VideoSelectionListener implements MediaSelectionListener {
    final VideoListFragment fragment;

    VideoSelectionListener(VideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public void onItemSelected(int position, List<Image> selectedImages) {
        fragment.displayedImages.clear();
        fragment.displayedImages.addAll(selectedImages);
        if (selectedImages.size() > 0) {
            fragment.titleLayout.setVisibility(View.VISIBLE);
            fragment.activity.onChecked(true);
        } else {
            fragment.titleLayout.setVisibility(View.INVISIBLE);
            fragment.videoAdapter.setSelectMode(false);
            fragment.videoAdapter.refresh();
            fragment.activity.onChecked(false);
        }
        // The button reads 锁定 as soon as one selected item is unlocked, and the loop stops there.
        // It reads 解锁 only if all are locked. With nothing selected, the label is left as it was.
        for (int i = 0; i < selectedImages.size(); i++) {
            if (!selectedImages.get(i).getIsLocked()) {
                fragment.lockText.setText("锁定");
                fragment.lockIcon.setImageResource(R.mipmap.icon_big_unlocked);
                return;
            } else {
                fragment.lockText.setText("解锁");
                fragment.lockIcon.setImageResource(R.mipmap.icon_big_unlock);
            }
        }
    }

    @Override
    public void onSelectionCleared() {
        fragment.videoAdapter.setSelectMode(true);
        // Appends rather than replaces, so items already in displayedImages stay.
        fragment.displayedImages.addAll(fragment.videoAdapter.getSelectedImages());
    }
}
