/*
 * Receives selection and long-press events from AlbumSecretActivity's adapter. Action 5 opens
 * SecretBrowseActivity for the tapped image, and any other action copies the reported TYPE_NORMAL
 * entries into the activity's selectedImages. Afterwards a non-empty selection shows bottomBar and
 * enters selection mode, while an empty one shows bottomTab and switches the adapter's select mode
 * off.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Intent;
import android.view.View;

import com.nornenix.privateclouds.adapter.SecretSelectionListener;
import com.nornenix.privateclouds.models.SecretImage;

import java.util.List;

/**
 * Rebuilds the selection from the photos (type 1) the adapter reports, switches the bars to match,
 * and opens the browser on a preview tap (5).
 */
class SelectionChangeListener implements SecretSelectionListener {
    final AlbumSecretActivity activity;

    SelectionChangeListener(AlbumSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(View anchorView, int position, int what, List<SecretImage> selectedImages) {
        // Cleared before the branch, so a preview tap always leaves the selection empty and falls
        // into the exit-selection path below.
        activity.selectedImages.clear();
        if (what == 5) {
            Intent intent = new Intent(activity.context, SecretBrowseActivity.class);
            // position indexes displayImages, not the selectedImages list passed in.
            intent.putExtra("old_path", activity.displayImages.get(position).getOld_path());
            activity.startActivity(intent);
        } else {
            for (int i = 0; i < selectedImages.size(); i++) {
                if (selectedImages.get(i).getType() == AlbumSecretActivity.TYPE_NORMAL) {
                    activity.selectedImages.add(selectedImages.get(i));
                }
            }
        }
        if (activity.selectedImages.size() > 0) {
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.bottomTab.setVisibility(View.INVISIBLE);
            activity.setSelectionMode(true);
        } else {
            activity.bottomBar.setVisibility(View.INVISIBLE);
            activity.bottomTab.setVisibility(View.VISIBLE);
            activity.adapter.setSelectMode(false);
            activity.adapter.notifyDataSetChanged();
            activity.setSelectionMode(false);
        }
    }

    @Override
    public void onItemLongClick(View anchorView, int position) {
        // A long press only switches the adapter to select mode; the activity's own mode follows
        // the next selection change.
        activity.adapter.setSelectMode(true);
        activity.adapter.notifyDataSetChanged();
    }
}
