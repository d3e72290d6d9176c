/*
 * Holds the Image object itself rather than a position, so a toggle changes the very flag
 * GroupAdapter reads when it rebinds. The same instance is set on both the cover and the tick of
 * one cell.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Intent;
import android.view.View;

import com.nornenix.privateclouds.Activity.SimilarBrowseActivity;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Image;

/**
 * The tick of a similar photo toggles its selection and updates the count; the photo itself opens
 * in SimilarBrowseActivity ("_id").
 */
class GroupPhotoClickListener implements View.OnClickListener {
    final GroupAdapter adapter;
    final Image image;

    GroupPhotoClickListener(GroupAdapter adapter, Image image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_album_select_tag_iv1) {
            // The flag flips first, so the refresh that follows draws the new tick and the
            // activity counts the updated state.
            image.setSelected(!image.isSelected());
            adapter.refresh();
            adapter.activity.updateSelection();
        } else {
            Intent intent = new Intent(adapter.activity, SimilarBrowseActivity.class);
            intent.putExtra("_id", image.getId());
            adapter.activity.startActivity(intent);
        }
    }
}
