/*
 * Works in two passes over activity.groups. The first pass deletes each selected image through the
 * activity, clears its flag and removes it from its group. The second pass prunes small groups.
 * Removing through the iterators lets both loops change the lists they walk.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.privateclouds.models.Group;
import com.nornenix.privateclouds.models.Image;

import java.util.Iterator;

/**
 * Deletes every selected photo, drops it from its group, and drops groups left with fewer than
 * two photos.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final SimilarImgActivity activity;

    DeleteConfirmListener(SimilarImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Iterator<Group<Image>> groups = activity.groups.iterator();
        while (groups.hasNext()) {
            Iterator<Image> photos = groups.next().getPhotos().iterator();
            while (photos.hasNext()) {
                Image image = photos.next();
                if (image.isSelected()) {
                    activity.deleteImage(image);
                    image.setSelected(false);
                    photos.remove();
                }
            }
        }
        // Pruning waits until all deletions are done. For example, a group of three with two
        // selected keeps one photo and is then removed.
        groups = activity.groups.iterator();
        while (groups.hasNext()) {
            if (groups.next().getPhotos().size() < 2) {
                groups.remove();
            }
        }
        // groupAdapter is only set once LoadImagesAction has run, so a delete before then only
        // updates the selection.
        if (activity.groupAdapter != null) {
            activity.groupAdapter.refresh();
        }
        activity.updateSelection();
    }
}
